/*
 * Shows a grid of entries streamed from one Firebase Realtime Database reference, and opens
 * ExoplayerActivity when a tile is tapped. onCreate binds the views and attaches a child listener.
 * It then sets the title and the spinner tint. Each onChildAdded call appends the child's map,
 * tagged with its key, to the shared list mpl and rebuilds the grid adapter over that same list.
 * Each tile AES-decrypts stored fields into a caption and an image URI loaded with Glide. The
 * listener is removed in onDestroy.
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

public class Main7Activity extends AppCompatActivity {
	
	/**
	 * FirebaseDatabase.getInstance needs the default Firebase app to exist. This field and lava
	 * are set during construction, before the FirebaseApp.initializeApp call in onCreate runs.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	
	private ProgressBar progressbar1;
	
	private String cryptedOutput;
	private String decryptedOutput;
	
	/**
	 * Empty-state view, visible until the first child arrives; every onChildAdded hides it, and
	 * nothing in this class shows it again.
	 */
	LinearLayout nodata;
	
	/**
	 * Backing list shared by the adapter, the click handler and the listener. Entries are only
	 * appended, in arrival order, so a tapped grid position is also the index into this list.
	 */
	ArrayList<HashMap<String, Object>> mpl = new ArrayList<>();
	GridView gridview1;
	
	/**
	 * One Intent is reused for every tap. putExtra replaces any extra with the same key, so each
	 * launch carries the values of the tile just tapped.
	 */
	Intent intent = new Intent();
	/**
	 * Node whose direct children become the grid entries.
	 */
	DatabaseReference lava = _firebase.getReference(com.a.a.a.a.a.a(""));
	private ChildEventListener _lava_child_listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main7);
		initialize(savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle savedInstanceState) {
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// getSupportActionBar() returns the toolbar here only because setSupportActionBar ran on
		// the line above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The toolbar's up arrow acts like the back button and leaves this screen.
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
					// The adapter maps items one-to-one onto mpl, so this position indexes mpl
					// directly.
					final int _position = _param3;
					intent.setClass(getApplicationContext(), ExoplayerActivity.class);
					// Every entry must hold each of the five fields read here, because toString()
					// is called on whatever get returns.
					intent.putExtra(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString());
					intent.putExtra(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString());
					intent.putExtra(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString());
					intent.putExtra(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString());
					intent.putExtra(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString());
					// The extras are already copied into the Intent here, so later changes to mpl
					// do not affect the launched screen.
					startActivity(intent);
				}
			});
		
		_lava_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				// The GenericTypeIndicator tells Firebase to build a String-to-Object map from the
				// child's fields.
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// The first arrival hides the spinner and the empty-state view; hiding them again
				// on later arrivals changes nothing.
				progressbar1.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				// Stores the child's database key inside its own map, so the key travels with the
				// entry to the grid and click handler.
				_childValue.put(com.a.a.a.a.a.a(""), _childKey);
				mpl.add(_childValue);
				// A new adapter over the same mpl is installed on every arrival, so the grid
				// redraws with all entries; ten children mean ten adapters built in turn.
				gridview1.setAdapter(new GridAdapter(mpl));
			}
			
			// Changes, moves, removals and cancellation are ignored, so mpl reflects only
			// additions seen while this screen lives.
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
		// Firebase first delivers every existing child through onChildAdded, then any child added
		// later.
		lava.addChildEventListener(_lava_child_listener);
	}
	
	private void initializeLogic() {
		// The title comes from a string extra on the launching Intent; getStringExtra returns null
		// if the extra is absent.
		setTitle(getIntent().getStringExtra(com.a.a.a.a.a.a("")));
		// Tints the spinner with a colour string that _Progress parses.
		_Progress(progressbar1, com.a.a.a.a.a.a(""));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing this same listener instance stops callbacks that would otherwise touch the
		// views of a destroyed activity.
		lava.removeEventListener(_lava_child_listener);
	}
	
	public void _Extra() {
	}
	
	
	public void _Progress(final ProgressBar _progressBar, final String _hexColor) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse; below API
		// 21 no tint is applied at all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ _progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_hexColor), PorterDuff.Mode.SRC_IN);}
	}
	
	
	/**
	 * Puts the plaintext in decryptedOutput; on a GeneralSecurityException the field keeps its
	 * previous value.
	 */
	public void decryptCode(final String _code, final String _password) {
		try {
			decryptedOutput = AesCrypto.decrypt(_password, _code);
		} catch (GeneralSecurityException e){
			
		}
	}
	
	
	/**
	 * Puts the Base64 ciphertext in cryptedOutput; on a GeneralSecurityException the field keeps
	 * its previous value.
	 */
	public void encryptText(final String _text, final String _password) {
		try {
			cryptedOutput = AesCrypto.encrypt(_password, _text);
		} catch (GeneralSecurityException e){
			
		}
	}
	
	public class GridAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public GridAdapter(ArrayList<HashMap<String, Object>> _arr) {
			// Keeps a reference to the given list, not a copy, so it sees later appends to mpl.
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
			// Inflates only when the grid offers no recycled view. A recycled tile still holds its
			// old caption and image, which is why both are reset below.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.mes1, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// Rounded background: corner radius, stroke width, fill color, stroke color
			bs97.setBackground(new GradientDrawable() {
				// The anonymous subclass adds getIns, which configures this drawable and returns
				// it so it can be built inline. The call below gives 15-pixel corners, a 5-pixel
				// opaque white border and an opaque dark red fill (alpha FF, red A8).
				public GradientDrawable getIns(int _radius, int _strokeWidth, int _color, int _strokeColor) {
					this.setCornerRadius(_radius);
					this.setStroke(_strokeWidth, _strokeColor);
					this.setColor(_color);
					return this;
				}
			}.getIns(15, 5, 0xFFA80001, 0xFFFFFFFF));
			
			// Cleared first, so a recycled tile never keeps the previous entry's caption when the
			// field is missing or decryption fails.
			textview1.setText("");
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					// The stored value is Base64 ciphertext; the caption is its decryption.
					textview1.setText(AesCrypto.decrypt(com.a.a.a.a.a.a(""), _data.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				} catch (GeneralSecurityException e){
					
				}
			}
			// Cancels any pending load on a recycled ImageView, so an older request cannot finish
			// into this tile.
			Glide.with(getApplicationContext()).clear(imageview1);
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					// Reads mpl instead of _data; they are the same list here. The decrypted text
					// is parsed as a URI, loaded at 200x200 pixels, with the channel drawable
					// shown until it arrives.
					Glide.with(getApplicationContext()).load(Uri.parse(AesCrypto.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).override(200, 200).placeholder(R.drawable.channel).into(imageview1);
				} catch (GeneralSecurityException e){
					
				}
			}
			
			return _view;
		}
	}
	
	/**
	 * Static helpers that turn a password and text into Base64 ciphertext and back. The private
	 * constructor stops instantiation.
	 */
	public static final class AesCrypto{
		private static final String TAG = com.a.a.a.a.a.a("");
		
		private static final String AES_MODE = com.a.a.a.a.a.a("");
		private static final String CHARSET = com.a.a.a.a.a.a("");
		private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
		
		/**
		 * The same IV bytes feed every encrypt and decrypt call, and decryption recovers the input
		 * only when both sides use the same IV.
		 */
		private static final byte[] ivBytes = new byte[16];
		
		/**
		 * When false, every logging path returns at once, so no key, plaintext or ciphertext
		 * reaches Logcat.
		 */
		public static boolean DEBUG_LOG_ENABLED = false;
		
		private AesCrypto(){ }
		
		/**
		 * Each byte becomes two uppercase hex digits, high nibble first, so the output is twice
		 * the input length. For example, byte -1 masks to 255; 255>>>4 is 15, giving 'F', and
		 * 255&0x0F is 15, giving 'F', so the result is "FF".
		 */
		private static String bytesToHex(byte[] _bytes) {
			char[] _hexArray = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			char[] _hexChars = new char[_bytes.length * 2];
			for (int _index = 0; _index < _bytes.length; _index ++) {
				int v = _bytes[_index] & 0xFF;
				_hexChars[_index * 2] = _hexArray[v >>> 4];
				_hexChars[_index * 2 + 1] = _hexArray[v & 0x0F];
			}
			return new String(_hexChars);
		}
		
		
		/**
		 * Derives the key, Base64-decodes the input, decrypts it and decodes the bytes with
		 * CHARSET. An UnsupportedEncodingException is rethrown as a GeneralSecurityException, so
		 * callers catch one type. Malformed Base64 raises IllegalArgumentException instead, which
		 * is not a GeneralSecurityException.
		 */
		public static String decrypt(String _key, String _input) throws GeneralSecurityException{
			try {
				SecretKeySpec _skeySpec = generateKey(_key);
				if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _input);
				byte[] _encrypted = Base64.decode(_input, Base64.NO_WRAP);
				if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _encrypted);
				byte[] _decrypted = decrypt(_skeySpec, ivBytes, _encrypted);
				if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _decrypted);
				String _originalString = new String(_decrypted, CHARSET);
				if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _originalString);
				return _originalString;
			} catch (UnsupportedEncodingException _e){ 
				if (DEBUG_LOG_ENABLED) Log.e(TAG, com.a.a.a.a.a.a(""), _e);
				throw new GeneralSecurityException(_e);
			}
		}
		
		
		/**
		 * Builds a new Cipher on every call, so calls share no cipher state. doFinal processes the
		 * whole buffer in one step.
		 */
		public static byte[] decrypt(SecretKeySpec _skeySpec, byte[] _iv, byte[] _encrypted) throws GeneralSecurityException{
			Cipher _cipher = Cipher.getInstance(AES_MODE);
			_cipher.init(Cipher.DECRYPT_MODE, _skeySpec, new IvParameterSpec(_iv));
			byte[] _decrypted = _cipher.doFinal(_encrypted);
			if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _decrypted);
			return _decrypted;
		}
		
		
		/**
		 * Mirrors decrypt. NO_WRAP keeps the Base64 output on a single line, the form decrypt
		 * decodes.
		 */
		public static String encrypt(String _key, String _input) throws GeneralSecurityException{
			try {
				SecretKeySpec _skeySpec = generateKey(_key);
				if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _input);
				byte[] _encrypted = encrypt(_skeySpec, ivBytes, _input.getBytes(CHARSET));
				String _output = Base64.encodeToString(_encrypted, Base64.NO_WRAP);
				if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _output);
				return _output;
			} catch (UnsupportedEncodingException _e){ 
				if (DEBUG_LOG_ENABLED) Log.e(TAG, com.a.a.a.a.a.a(""), _e);
				throw new GeneralSecurityException(_e);
			}
		}
		
		
		public static byte[] encrypt(SecretKeySpec _skeySpec, byte[] _iv, byte[] _unencrypted) throws GeneralSecurityException{
			Cipher _cipher = Cipher.getInstance(AES_MODE);
			_cipher.init(Cipher.ENCRYPT_MODE, _skeySpec, new IvParameterSpec(_iv));
			byte[] _encrypted = _cipher.doFinal(_unencrypted);
			if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _encrypted);
			return _encrypted;
		}
		
		/**
		 * The key bytes are the digest of the password's CHARSET bytes, so the key length equals
		 * that digest's length and the same password always yields the same key.
		 */
		private static SecretKeySpec generateKey(String _password) throws NoSuchAlgorithmException, UnsupportedEncodingException{ 
			MessageDigest _digest = MessageDigest.getInstance(HASH_ALGORITHM);
			byte[] _bytes = _password.getBytes(CHARSET);
			_digest.update(_bytes, 0, _bytes.length);
			byte[] _key = _digest.digest();
			if (DEBUG_LOG_ENABLED) log(com.a.a.a.a.a.a(""), _key);
			return new SecretKeySpec(_key, com.a.a.a.a.a.a(""));
		}
		
		
		/**
		 * Joins the title, the message length and the message with separators; the guard repeats
		 * the flag check for direct calls.
		 */
		private static void log(String _title, String _message){
			if (DEBUG_LOG_ENABLED == false) return;
			Log.d(TAG, new StringBuilder().append(_title).append(com.a.a.a.a.a.a("")).append(_message.length()).append(com.a.a.a.a.a.a("")).append(_message).append(com.a.a.a.a.a.a("")).toString());
		}
		
		
		/**
		 * Like the String variant, but logs the byte count and the hex form from bytesToHex.
		 */
		private static void log(String _title, byte[] _bytes){
			if (DEBUG_LOG_ENABLED == false) return;
			Log.d(TAG, new StringBuilder().append(_title).append(com.a.a.a.a.a.a("")).append(_bytes.length).append(com.a.a.a.a.a.a("")).append(bytesToHex(_bytes)).append(com.a.a.a.a.a.a("")).toString());
		}
	}
}
