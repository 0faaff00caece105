/*
 * Shows a grid of records read from a Firebase Realtime Database reference, but only once a child
 * of that reference arrives whose key and named field match intent extras. The child listener
 * registered in initialize attaches a value listener, and each value event refills mpl and sets a
 * new MessageAdapter, which decrypts each row's text and image address with the nested Crypto
 * class. A tapped cell's string is encrypted into cryptedOutput and passed as an extra to a new
 * Main24Activity. onDestroy detaches both listeners.
 */
package com.galbera.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.Toast;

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
import com.google.firebase.database.ValueEventListener;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Main24Activity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	private LinearLayout linear1;
	private ProgressBar progressbar1;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Retained for removal in onDestroy. The value listener is null until a matching child has
	 * been reported.
	 */
	private ChildEventListener _lava_child_listener;
	private ValueEventListener _lava_value_listener;
	/**
	 * Set by encryptText and read immediately by the click handler. A thrown exception leaves the
	 * earlier value, or null before any success.
	 */
	private String cryptedOutput;
	private String decryptedOutput;
	
	GridView gridview1;
	LinearLayout nodata;
	
	/**
	 * Shared between the value listener and MessageAdapter. It is replaced by a new list whenever
	 * onDataChange receives rows.
	 */
	ArrayList<HashMap<String, Object>> mpl = new ArrayList<>();
	Intent intent = new Intent();
	DatabaseReference lava = _firebase.getReference(com.a.a.a.a.a.a(""));
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main24);
		// Listeners are registered here before initializeLogic sets the title and the progress bar
		// colour.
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
				final int _position = _param3;
				// The target is this same class, so each tap stacks another instance that reads
				// the new extras.
				intent.setClass(getApplicationContext(), Main24Activity.class);
				// The item is the adapter's HashMap row. What gets encrypted is its toString text,
				// such as "{a=1}".
				encryptText(gridview1.getItemAtPosition(_position).toString(), com.a.a.a.a.a.a(""));
				// A null cryptedOutput appends as the text "null", so the extra is always a
				// non-null string.
				intent.putExtra(com.a.a.a.a.a.a(""), new StringBuilder().append(cryptedOutput).toString());
				startActivity(intent);
			}
		});
		
		_lava_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// An absent extra gives null, and equals(null) is false, so the grid then stays
				// unpopulated.
				if (_param1.getKey().equals(getIntent().getStringExtra(com.a.a.a.a.a.a("")))) {
					if (_param1.hasChildren()) {
						if (_param1.child(com.a.a.a.a.a.a("")).getValue().toString().equals(getIntent().getStringExtra(com.a.a.a.a.a.a("")))) {
							linear1.setVisibility(View.VISIBLE);
							nodata.setVisibility(View.GONE);
							// Watches the whole reference, so any change beneath it rebuilds the
							// full list and adapter.
							_lava_value_listener = lava.addValueEventListener(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot _dataSnapshot) {
									try {
										GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
										ArrayList<HashMap<String, Object>> _localArr = new ArrayList<>();
										// A non-existent snapshot leaves _localArr empty, so mpl
										// ends up cleared and the grid shows nothing.
										if (_dataSnapshot.exists()) {
											for (DataSnapshot _data : _dataSnapshot.getChildren()) {
												// Each child is converted to a map. A non-object
												// child throws here and the message is shown as a
												// toast.
												HashMap<String, Object> _map = _data.getValue(_ind);
												_localArr.add(_map);
											}
										}
										mpl.clear();
										if (_localArr.size() > 0) {
											// Reassigned rather than copied, so the adapter
											// created next shares this exact list.
											mpl = _localArr;
										}
										gridview1.setAdapter(new MessageAdapter(mpl));
										// Hides the loading container after the first bind.
										linear1.setVisibility(View.GONE);
									}catch (Exception e) {
										Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
									}
								}
								@Override
								public void onCancelled(DatabaseError _databaseError) {
									
								}
							});
						}
					}
				}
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
		// Firebase reports every existing child through onChildAdded first, then each child added
		// later.
		lava.addChildEventListener(_lava_child_listener);
	}
	
	private void initializeLogic() {
		setTitle(getIntent().getStringExtra(com.a.a.a.a.a.a("")));
		// Applies the colour string from com.a.a.a.a.a.a to the progress bar.
		_Progress(progressbar1, com.a.a.a.a.a.a(""));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		lava.removeEventListener(_lava_child_listener);
		if (_lava_value_listener != null) {
			lava.removeEventListener(_lava_value_listener);
		}
	}
	
	public void _Extra() {
	}
	
	
	/**
	 * An unparseable colour makes Color.parseColor throw IllegalArgumentException. Below API 21
	 * the bar keeps its default tint.
	 */
	public void _Progress(final ProgressBar _progressbar, final String _color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			_progressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
		}
	}
	
	
	/**
	 * The String-level methods derive a key by hashing the password, convert text with CHARSET,
	 * and delegate to the byte[] methods with the shared ivBytes. Output is single-line Base64,
	 * which decrypt accepts back when given the same password.
	 */
	public static final class Crypto {
		
		/**
		 * If true, debug logs are displayed
		 */
		public static boolean DEBUG_LOG_ENABLED = false;
		
		private static final String TAG = com.a.a.a.a.a.a("");
		private static final String AES_MODE = com.a.a.a.a.a.a("");
		private static final String CHARSET = com.a.a.a.a.a.a("");
		private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
		// fixed all-zero IV
		private static final byte[] ivBytes = new byte[16];
		
		// cannot be instantiated
		private Crypto() {
		}
		
		// hex representation of the bytes
		private static String bytesToHex(byte[] bytes) {
			final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			// Output is twice the input length. Two bytes give four characters, and no bytes give
			// an empty string.
			char[] hexChars = new char[bytes.length * 2];
			int v;
			for (int j = 0; j < bytes.length; j++) {
				// & 0xFF removes sign extension. Byte 0x9C is -100 in Java and masks to 156, which
				// gives nibbles 9 and 12, so the output is "9C".
				v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
		
		/**
		 * Decrypt the specified Base64 encoded string with a key derived from the password.
		 *
		 * @return the decrypted string
		 */
		public static String decrypt(String password, String base64EncryptedString) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);
				
				log(com.a.a.a.a.a.a(""), base64EncryptedString);
				// Malformed Base64 throws IllegalArgumentException, which this method neither
				// catches nor wraps.
				final byte[] bytes = Base64.decode(base64EncryptedString, Base64.NO_WRAP);
				log(com.a.a.a.a.a.a(""), bytes);
				// Shares ivBytes with encrypt, so the key derived from the password is the only
				// per-call input besides the data.
				final byte[] decrypted = decrypt(key, ivBytes, bytes);
				log(com.a.a.a.a.a.a(""), decrypted);
				final String message = new String(decrypted, CHARSET);
				log(com.a.a.a.a.a.a(""), message);
				return message;
				
			}
			catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED) {
					Log.e(TAG, com.a.a.a.a.a.a(""), e);
				}
				
				// Callers see one checked exception type even when the charset lookup fails.
				throw new GeneralSecurityException(e);
			}
		}
		
		/**
		 * Decrypt the specified encrypted bytes using the specified key and initialization
		 * vector bytes.
		 */
		public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] encrypted)
		throws GeneralSecurityException {
			// Each call builds its own Cipher, so nothing is shared between concurrent calls.
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			// A mismatched key or damaged input is reported as a GeneralSecurityException subclass
			// and propagates to the caller.
			byte[] decrypted = cipher.doFinal(encrypted);
			log(com.a.a.a.a.a.a(""), decrypted);
			return decrypted;
		}
		
		public static String encrypt(String password, String clear) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);
				
				log(com.a.a.a.a.a.a(""), clear);
				byte[] encrypted = encrypt(key, ivBytes, clear.getBytes(CHARSET));
				// NO_WRAP avoids embedded newlines, which matches decrypt's decoding flag.
				String encryptedBase64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
				log(com.a.a.a.a.a.a(""), encryptedBase64);
				return encryptedBase64;
				
			}
			catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
					Log.e(TAG, com.a.a.a.a.a.a(""), e);
				
				throw new GeneralSecurityException(e);
			}
		}
		
		public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message)
		throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			final byte[] encrypted = cipher.doFinal(message);
			
			log(com.a.a.a.a.a.a(""), encrypted);
			return encrypted;
		}
		
		// derive the key from a hash of the password
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException,
		UnsupportedEncodingException {
			// The key's length is the hash output length. An identical password always gives an
			// identical key.
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			final byte[] key = digest.digest();
			return new SecretKeySpec(key, com.a.a.a.a.a.a(""));
		}
		
		private static void log(final String what, final byte[] bytes) {
			// Nothing is formatted or hex-converted unless DEBUG_LOG_ENABLED is set.
			if (DEBUG_LOG_ENABLED) {
				Log.d(TAG, new StringBuilder().append(what).append(com.a.a.a.a.a.a("")).append(bytes.length).append(com.a.a.a.a.a.a("")).append(bytesToHex(bytes)).append(com.a.a.a.a.a.a("")).toString());
			}
		}
		
		private static void log(final String what, final String value) {
			if (DEBUG_LOG_ENABLED) {
				Log.d(TAG, new StringBuilder().append(what).append(com.a.a.a.a.a.a("")).append(value.length()).append(com.a.a.a.a.a.a("")).append(value).append(com.a.a.a.a.a.a("")).toString());
			}
		}
		
	}
	
	/**
	 * A failed decryption leaves decryptedOutput unchanged, because the catch is empty.
	 */
	public void decryptCode(String encryptedCode, String keyCode) {
		try{
			decryptedOutput = Crypto.decrypt(keyCode, encryptedCode);
		} catch(GeneralSecurityException e){
			
		}
	}
	
	public void encryptText(String decryptedText, String keyCode) {
		try{
			cryptedOutput = Crypto.encrypt(keyCode, decryptedText);
		} catch(GeneralSecurityException e){
			
		}
	}
	/**
	 * Keeps a reference to the supplied list, not a copy. Item ids are positions.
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
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Inflates mes1 only when no recycled row view is passed in.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.mes1, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// The anonymous GradientDrawable configures itself: 15 px corner radius, 5 px stroke
			// in 0xFFA80001, white fill.
			bs97.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int _radius, int _stroke, int _strokeColor, int _color) {
					this.setCornerRadius(_radius);
					this.setStroke(_stroke, _strokeColor);
					this.setColor(_color);
					return this;
				}
			}.getIns(15, 5, 0xFFA80001, 0xFFFFFFFF));
			
			
			// Reset so a recycled row does not keep stale text when the key is missing or
			// decryption throws.
			textview1.setText("");
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					textview1.setText(Crypto.decrypt(com.a.a.a.a.a.a(""), _data.get(_position).get(com.a.a.a.a.a.a(""))
					.toString()));
				} catch (GeneralSecurityException e) {
					
				}
			}
			// Clears any earlier image request on a recycled view before the conditional load.
			Glide.with(getApplicationContext()).clear(imageview1);
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					// Reads mpl instead of _data. These are the same list here because the adapter
					// is constructed from mpl right after it is reassigned. The image is resized
					// to 200x200, with the channel drawable shown while it loads.
					Glide.with(getApplicationContext()).load(Uri.parse(Crypto.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).override(200, 200).placeholder(R.drawable.channel).into(imageview1);
				} catch (GeneralSecurityException e) {
					
				}
			}
			
			return _view;
		}
	}
	
}
