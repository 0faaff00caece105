/*
 * Lists database records whose field matches a value from the launching intent, decrypting each
 * record's text and image address for display in a grid. onCreate binds the views and attaches a
 * child listener to lava. Each child the database reports is compared with the intent extra, and
 * matches are appended to mpl, which GridAdapter reads directly. AesHelper hashes a password into
 * a key and runs a Cipher over Base64 text with one shared 16-byte IV, and GridAdapter.getView
 * calls it for every cell it binds. The listener is detached in onDestroy.
 */
package com.galbera.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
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

public class Main14Activity extends AppCompatActivity  {

	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Hold the results of decryptCode and encryptText; a call that fails leaves the previous value
	 * in place.
	 */
	private String cryptedOutput;
	private String decryptedOutput;
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	LinearLayout nodata;
	GridView gridview1;
	
	private ProgressBar progressbar1;
	
	/**
	 * Records that passed the intent filter, in the order the database reported them; GridAdapter
	 * holds this same list object, not a copy, so appending here is what grows the grid.
	 */
	ArrayList<HashMap<String, Object>> mpl = new ArrayList<>();
	
	Intent i = new Intent();
	
	/**
	 * Resolved when the activity object is constructed, before onCreate runs; initialize attaches
	 * the listener to it and onDestroy detaches it.
	 */
	DatabaseReference lava = _firebase.getReference(com.a.a.a.a.a.a(""));
	private ChildEventListener _lava_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main14);
		// Views must be bound first, because initializeLogic tints progressbar1 and the child
		// listener touches gridview1, nodata and progressbar1.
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
		// The up arrow shown here is routed to onBackPressed by the navigation listener below.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		nodata = findViewById(R.id.nodata);
		gridview1 = findViewById(R.id.gridview1);
		
		progressbar1 = findViewById(R.id.progressbar1);
		
		gridview1.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
			}
		});
		
		// Firebase calls onChildAdded once for each existing child when the listener is attached
		// and again for each child added later, on the main thread, so the callbacks can change
		// views directly.
		_lava_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				// Each child is read as a string-keyed map; these maps are the rows GridAdapter
				// renders.
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only entries matching the value passed in the launching intent are listed
				if (getIntent().getStringExtra(com.a.a.a.a.a.a("")).equals(_childValue.get(com.a.a.a.a.a.a("")))) {
					mpl.add(_childValue);
					// A fresh adapter over the same mpl list is installed on every match; with
					// three matching children the grid is rebuilt three times and ends with three
					// cells.
					gridview1.setAdapter(new GridAdapter(mpl));
					((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
					// nodata stays visible until the first match; nothing here shows it again
					// afterwards.
					if (mpl.size() > 0) {
						nodata.setVisibility(View.GONE);
					}
				}
				// Runs for every child, matching or not, so the spinner goes away at the first
				// reported child; if the reference has no children this callback never fires and
				// the spinner keeps turning.
				progressbar1.setVisibility(View.GONE);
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
		 // The screen title comes from an extra supplied by the launching screen.
		 setTitle(getIntent().getStringExtra(com.a.a.a.a.a.a("")));
		 _Progress(progressbar1, com.a.a.a.a.a.a(""));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching stops onChildAdded from touching the views of a destroyed activity.
		lava.removeEventListener(_lava_child_listener);
	}
	
	
	public void _Extra() {
	}
	/**
	 * Tints the indeterminate drawable with SRC_IN, which keeps its shape and replaces its color;
	 * below Lollipop nothing changes. Color.parseColor throws IllegalArgumentException for a color
	 * string it does not recognize.
	 */
	public void _Progress(final ProgressBar _progressBar, final String _colorHex) {
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
			
			_progressBar.getIndeterminateDrawable().setColorFilter( Color.parseColor(_colorHex), 
			
			PorterDuff.Mode.SRC_IN); } 
		
	}
	
	/**
	 * Any GeneralSecurityException is caught, so a failed decryption leaves decryptedOutput as it
	 * was.
	 */
	public void decryptCode(String _encryptedText, String _password) {
		
		try {
			
			decryptedOutput = AesHelper.decrypt(_password,_encryptedText);
		}
		catch (GeneralSecurityException ex) {
			
		}
	}
	
	/**
	 * Any GeneralSecurityException is caught, so a failed encryption leaves cryptedOutput as it
	 * was.
	 */
	public void encryptText(String _inputText, String _password) {
		
		try {
			
			cryptedOutput = AesHelper.encrypt(_password, _inputText);
		}
		catch (GeneralSecurityException ex) {
			
		}
	}
	
	/**
	 * Holds static helpers only; the private constructor prevents instances. Both directions go
	 * through generateKey and ivBytes, so text encrypted with a password decrypts only with that
	 * same password.
	 */
	public static final class AesHelper {
		private static final String TAG = com.a.a.a.a.a.a("");
		private static final String AES_MODE = com.a.a.a.a.a.a("");
		private static final String CHARSET = com.a.a.a.a.a.a("");
		private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
		/**
		 * Passed to both encrypt and decrypt and never written in this class, so both directions
		 * use the same IV.
		 */
		private static final byte[] ivBytes = new byte[16];
		
		/**
		 * Public and mutable, so it can be switched at runtime; both log methods and the error
		 * logs check it first.
		 */
		public static boolean DEBUG_LOG_ENABLED = false;
		
		private AesHelper() {
		}
		
		/**
		 Binary to hex
	 */
		private static String bytesToHex(byte[] bytes) {
			// Each byte becomes two characters, high nibble first. Byte -85 (0xAB) masks to 171;
			// 171 >>> 4 = 10 gives 'A' and 171 & 0x0F = 11 gives 'B'. Without the mask, a negative
			// byte shifted right would index outside hexArray.
			final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			char[] hexChars = new char[bytes.length * 2];
			int v;
			for (int j = 0; j < bytes.length; j++) {
				v = bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
		
		/**
		 Decrypt Base64 cipher text to clear text string
		 
		 @return Clear text string
	 */
		public static String decrypt(final String password, final String cipherContent) throws GeneralSecurityException {
			try {
				// The key is derived on every call, so a wrong password only shows up at the
				// cipher step, either as an exception or as wrong text.
				final SecretKeySpec key = generateKey(password);
				log(com.a.a.a.a.a.a(""), cipherContent);
				// NO_WRAP matches the output of encrypt. Android's Base64.decode throws
				// IllegalArgumentException on malformed input, and that is not a
				// GeneralSecurityException.
				final byte[] cipherBytes = Base64.decode(cipherContent, Base64.NO_WRAP);
				log(com.a.a.a.a.a.a(""), cipherBytes);
				byte[] clearBytes = decrypt(key, ivBytes, cipherBytes);
				log(com.a.a.a.a.a.a(""), clearBytes);
				// Bytes are turned back into text with the same CHARSET that encrypt used to
				// produce them.
				final String clearText = new String(clearBytes, CHARSET);
				log(com.a.a.a.a.a.a(""), clearText);
				return clearText;
			}
			catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
				android.util.Log.e(TAG, com.a.a.a.a.a.a(""), e);
				// Wrapping the exception lets callers catch one checked type for both encoding and
				// cipher failures.
				throw new GeneralSecurityException(e);
			}
		}
		
		/**
		 Decryption
		 
		 @return decrypted binary
	 */
		public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] decryptBytes) throws GeneralSecurityException {
			// A new Cipher is created per call, so callers never share cipher state.
			Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] ret = cipher.doFinal(decryptBytes);
			log(com.a.a.a.a.a.a(""), ret);
			return ret;
		}
		
		/**
		 Encryption
		 
		 @return Encrypted string
	 */
		public static String encrypt(final String password, final String clearText) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(password);
				log(com.a.a.a.a.a.a(""), clearText);
				final byte[] encrypted = encrypt(key, ivBytes, clearText.getBytes(CHARSET));
				// NO_WRAP keeps the result on a single line, so it can be stored as one string and
				// read back by decrypt.
				String encryptedText = Base64.encodeToString(encrypted, Base64.NO_WRAP);
				log(com.a.a.a.a.a.a(""), encryptedText);
				return encryptedText;
			}
			catch (UnsupportedEncodingException e) {
				if (DEBUG_LOG_ENABLED)
				android.util.Log.e(TAG, com.a.a.a.a.a.a(""), e);
				throw new GeneralSecurityException(e);
			}
		}
		
		/**
		 Encrypted binary
		 
		 @return encrypted binary
	 */
		public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] encryptBytes) throws GeneralSecurityException {
			Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encryptedBytes = cipher.doFinal(encryptBytes);
			log(com.a.a.a.a.a.a(""), encryptedBytes);
			return encryptedBytes;
		}
		
		/**
		 Key generation from the hashed password
	 */
		private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
			// The digest's output length becomes the key length, because the whole digest is
			// handed to SecretKeySpec.
			MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			final byte[] key = digest.digest();
			log(com.a.a.a.a.a.a(""), key);
			return new SecretKeySpec(key, com.a.a.a.a.a.a(""));
		}
		
		/**
		 LOG to "logcat"
	 */
		private static void log(String title, String message) {
			// Joins title, length and content into one debug line; with the flag off, nothing is
			// built.
			if (DEBUG_LOG_ENABLED)
			android.util.Log.d(TAG, title + com.a.a.a.a.a.a("") + message.length() + com.a.a.a.a.a.a("") + message
			+ com.a.a.a.a.a.a(""));
		}
		
		/**
		 LOG to "logcat"
	 */
		private static void log(String title, byte[] message) {
			// Byte arrays are printed as hex, so a 3-byte array prints as 6 characters.
			if (DEBUG_LOG_ENABLED)
			android.util.Log.d(TAG, title + com.a.a.a.a.a.a("") + message.length + com.a.a.a.a.a.a("") + bytesToHex(message)
			+ com.a.a.a.a.a.a(""));
		}
		
	}
	
	
	/**
	 * An inner, non-static class, so getView can reach getLayoutInflater, getApplicationContext
	 * and mpl of the enclosing activity.
	 */
	public class GridAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public GridAdapter(ArrayList<HashMap<String, Object>> _arr) {
			// Stores the list reference itself; rows added to that list appear after
			// notifyDataSetChanged.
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
			// The position doubles as the id, which stays stable only while rows are appended at
			// the end.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// A recycled cell is reused as it is, so each part below is reset before it is filled.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.mes1, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			bs97.setBackground(new BubbleBackground(this).getIns(15, 5, 0xFFA80001, 0xFFFFFFFF));
			// Cleared first so a recycled cell never shows the previous row's text when this row
			// lacks the field or decryption fails.
			textview1.setText("");
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				
				try {
					
					textview1.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), _data.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				}
				catch (GeneralSecurityException ex) {
					
				}
			}
			// Cancels any load still pending for a recycled ImageView, so an old image cannot land
			// in this row.
			Glide.with(getApplicationContext()).clear(imageview1);
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				
				try {
					
					// Reads through mpl instead of _data; they are the same list because the
					// adapter is only built over mpl. If decryption fails, load is never started,
					// so the image stays cleared with no placeholder. override(200, 200) asks
					// Glide to decode at that size.
					Glide.with(getApplicationContext()).load(Uri.parse(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).override(200, 200).placeholder(R.drawable.channel).into(imageview1);
				}
				catch (GeneralSecurityException ex) {
					
				}
			}
			
			return _view;
		}
	}
	
	
}
