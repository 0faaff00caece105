/*
 * Shows a grid of records streamed from one Firebase Realtime Database node into the main20
 * layout, decrypting each record's text and image address before display. onCreate binds the views
 * and attaches a child listener to the node reference. Every added child is appended to the shared
 * list mpl, and a fresh MessageAdapter over that list is set on the grid. The adapter's getView
 * passes a seed and the stored Base64 value to AesHelper.decrypt, then shows the result as text or
 * loads it as an image URI through Glide. The listener is detached in onDestroy.
 */
package com.galbera.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Main20Activity extends AppCompatActivity {

	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private ProgressBar progressbar1;
	
	/**
	 * Written only by encryptText and decryptCode; when the cipher call fails, the previous value
	 * is kept.
	 */
	private String cryptedOutput;
	private String decryptedOutput;
	
	/**
	 * Static AES helper: the String methods derive a key from the seed, run the byte-level cipher
	 * with ivBytes, and convert through CHARSET and Base64. A value only round-trips when encrypt
	 * and decrypt use the same seed and the same constants. Because the IV never changes, equal
	 * seed and cleartext always give equal ciphertext.
	 */
	public static final class AesHelper {
		private AesHelper() {
		}
		
		/** DEBUG */
		public static boolean DEBUG_LOG_ENABLED = false;
		
		private static final String TAG = com.a.a.a.a.a.a("");
		
		/** cipher transformation */
		private static final String AES_MODE = com.a.a.a.a.a.a("");
		
		/** encoding */
		private static final String CHARSET = com.a.a.a.a.a.a("");
		
		/** digest used to derive the key from the seed */
		private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
		
		/** fixed all-zero IV */
		private static final byte[] ivBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		
		/**
		 * Builds two hex digits per byte, high nibble first, so the output is twice the input
		 * length; for example {0x0F, -128} gives "0F80".
		 */
		private static String bytesToHex(byte[] data) {
			final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			
			int bytes = data.length;
			char[] hex = new char[bytes * 2];
			for (int index = 0; index < bytes; index++) {
				// Masking with 0xFF turns the signed byte into 0..255, so -128 becomes 128, whose
				// nibbles are 8 and 0.
				int x = data[index] & 0xFF;
				hex[index * 2] = hexArray[x >>> 4];
				hex[index * 2 + 1] = hexArray[x & 0x0F];
			}
			return new String(hex);
		}
		
		/**
		 * Reverses encrypt(String, String): derives the key, Base64-decodes the input, decrypts
		 * the bytes, then decodes them as CHARSET text. Cipher or key failures surface as
		 * GeneralSecurityException.
		 */
		public static String decrypt(String seed, String encrypted) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(seed);
				
				log(com.a.a.a.a.a.a(""), encrypted);
				// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which this
				// method does not catch.
				final byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP);
				
				log(com.a.a.a.a.a.a(""), encryptedBytes);
				final byte[] decryptedBytes = decrypt(key, ivBytes, encryptedBytes);
				
				log(com.a.a.a.a.a.a(""), decryptedBytes);
				final String message = new String(decryptedBytes, CHARSET);
				
				log(com.a.a.a.a.a.a(""), message);
				return message;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
				Log.e(TAG, com.a.a.a.a.a.a(""), e);
				
				// Wrapping the charset error lets callers handle every failure through the single
				// GeneralSecurityException type.
				throw new GeneralSecurityException(e);
			}
		}
		
		/**
		 * Cipher.getInstance returns a new Cipher on each call, so no cipher state carries over
		 * between calls.
		 */
		public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] encrypted) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] decrypted = cipher.doFinal(encrypted);
			log(com.a.a.a.a.a.a(""), decrypted);
			
			return decrypted;
		}
		
		/**
		 * Encodes the cleartext with CHARSET, encrypts it under the seed-derived key and ivBytes,
		 * and returns Base64 without line breaks, which is the form decrypt(String, String)
		 * expects.
		 */
		public static String encrypt(String seed, String cleartext) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(seed);
				
				log(com.a.a.a.a.a.a(""), cleartext);
				//encrypt to bytes
				final byte[] rawBytes = encrypt(key, ivBytes, cleartext.getBytes(CHARSET));
				
				//Base64 encode without line wraps
				final String encoded = Base64.encodeToString(rawBytes, Base64.NO_WRAP);
				
				log(com.a.a.a.a.a.a(""), encoded);
				return encoded;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
				Log.e(TAG, com.a.a.a.a.a.a(""), e);
				
				throw new GeneralSecurityException(e);
			}
		}
		
		/**
		 * Mirror of the byte-level decrypt: same transformation and IV handling, but in
		 * ENCRYPT_MODE.
		 */
		public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] message) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			
			byte[] encrypted = cipher.doFinal(message);
			log(com.a.a.a.a.a.a(""), encrypted);
			
			return encrypted;
		}
		
		/**
		 * The key is deterministic: the same seed always yields the same key bytes. Their length
		 * is the digest's output length, and init fails with InvalidKeyException unless that
		 * length is a key size the cipher accepts.
		 */
		private static SecretKeySpec generateKey(String seed) throws NoSuchAlgorithmException, UnsupportedEncodingException {
			//the key is the digest of the seed
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] rawBytes = seed.getBytes(CHARSET);
			digest.update(rawBytes, 0, rawBytes.length);
			final byte[] keyBytes = digest.digest();
			
			log(com.a.a.a.a.a.a(""), keyBytes);
			
			return new SecretKeySpec(keyBytes, com.a.a.a.a.a.a(""));
		}
		
		/**
		 * Concatenation, including value.length(), runs only when DEBUG_LOG_ENABLED is set, so
		 * with the flag off a null value costs nothing.
		 */
		private static void log(String what, String value) {
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + com.a.a.a.a.a.a("") + value.length() + com.a.a.a.a.a.a("") + value + com.a.a.a.a.a.a(""));
		}
		
		private static void log(String what, byte[] value) {
			if (DEBUG_LOG_ENABLED)
			Log.d(TAG, what + com.a.a.a.a.a.a("") + value.length + com.a.a.a.a.a.a("") + bytesToHex(value) + com.a.a.a.a.a.a(""));
		}
	}
	
	GridView gridview1;
	
	/**
	 * Resolved in a field initializer, so the reference exists before onCreate runs.
	 */
	DatabaseReference lava = _firebase.getReference(com.a.a.a.a.a.a(""));
	private ChildEventListener _lava_child_listener;
	
	/**
	 * Grows by one entry per onChildAdded and is never cleared here. Each MessageAdapter holds
	 * this same list object, not a copy.
	 */
	ArrayList<HashMap<String, Object>> mpl = new ArrayList<>();
	
	LinearLayout nodata;
	
	Intent i = new Intent();
	
	/**
	 * initialize must run before initializeLogic, because initializeLogic uses progressbar1, which
	 * initialize binds.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main20);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		nodata = findViewById(R.id.nodata);
		gridview1 = findViewById(R.id.gridview1);
		progressbar1 = findViewById(R.id.progressbar1);
		
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
			}
		});
		
		// Firebase calls onChildAdded once for each existing child after the listener attaches,
		// then once for each new child. The other callbacks are empty, so changed, moved or
		// removed children never update the grid.
		_lava_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
				mpl.add(_childValue);
				// The first record hides both placeholder views and reveals the grid. Later calls
				// repeat this harmlessly.
				linear1.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				gridview1.setVisibility(View.VISIBLE);
				// A new adapter is set for every added child, so the grid rebinds the whole list
				// each time.
				gridview1.setAdapter(new MessageAdapter(mpl));
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
			}
		};
		lava.addChildEventListener(_lava_child_listener);
	}
	
	private void initializeLogic() {
		// The title comes from an Intent extra; if the extra is absent, getStringExtra returns
		// null.
		setTitle(getIntent().getStringExtra(com.a.a.a.a.a.a("")));
		_Progress(progressbar1, com.a.a.a.a.a.a(""));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching here stops callbacks from writing to mpl and the views of a destroyed
		// activity.
		lava.removeEventListener(_lava_child_listener);
	}
	
	public void _Extra() {
	}
	
	/**
	 * Tints the indeterminate spinner drawable. Color.parseColor throws IllegalArgumentException
	 * for a string it cannot parse, and on devices below API 21 the bar is left untouched.
	 */
	public void _Progress(final ProgressBar _prog, final String _color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			_prog.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
		}
	}
	
	
	public void decryptCode(final String _inp, final String _key) {
		try {
			// AesHelper takes the seed first, so the key and the input swap places here.
			decryptedOutput = AesHelper.decrypt(_key, _inp);
		} catch (GeneralSecurityException e) {
		}
	}
	
	
	public void encryptText(final String _inp, final String _key) {
		try {
			// Any GeneralSecurityException is swallowed, leaving cryptedOutput unchanged.
			cryptedOutput = AesHelper.encrypt(_key, _inp);
		}catch(GeneralSecurityException e) {
		}
	}
	
	/**
	 * Reads the list it is given live, so getCount follows mpl as entries are appended.
	 */
	public class MessageAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public MessageAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// Row ids are just positions, so they are not stable across changes to the list.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Reuses a recycled row when one is given; otherwise it inflates mes1 with no parent.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.mes1, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			bs97.setBackground(new BubbleBackground(this).getIns(15, 5, 0xffa80001, 0xffffffff));
			
			// Clearing first stops a recycled row from showing the previous record's text when
			// this record lacks the key or fails to decrypt.
			textview1.setText("");
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					// A decryption failure leaves the text empty. A Base64
					// IllegalArgumentException is not caught here.
					textview1.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), _data.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				} catch (GeneralSecurityException e) {
				}
			}
			// Cancels any pending load and clears the image, so a recycled ImageView does not keep
			// another row's picture.
			Glide.with(getApplicationContext()).clear(imageview1);
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					// The decrypted string is parsed as a URI and loaded resized to 200x200, with
					// R.drawable.channel shown until the image arrives.
					Glide.with(getApplicationContext()).load(Uri.parse(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).override(200, 200).placeholder(R.drawable.channel).into(imageview1);
				} catch (GeneralSecurityException e) {
				}
			}
			
			
			return _view;
		}
	}
}
