/*
 * Shows a grid of records read from a Firebase Realtime Database node, keeping only children that
 * carry a "greenspace" key, and opens Main14Activity for the tapped record. The child listener
 * appends each accepted record to mpl and sets a new adapter over that same list, so grid position
 * n is always mpl index n, which the click handler relies on. Record fields are stored as Base64
 * cipher text and the nested Crypto class decrypts them both when a cell is drawn and when it is
 * tapped. The listener is attached in initialize and detached in onDestroy.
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

public class Main12Activity extends AppCompatActivity {
	
	/**
	 * Obtained when the activity object is constructed, before onCreate runs, so lava below is
	 * also resolved at construction time.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private String cryptedOutput;
	private String decryptedOutput;
	
	/**
	 * Records accepted by the child listener, in arrival order; every ItemAdapter wraps this same
	 * list object and the click handler indexes it by grid position.
	 */
	ArrayList<HashMap<String, Object>> mpl = new ArrayList<>();
	
	private ProgressBar progressbar1;
	
	private LinearLayout linear1;
	LinearLayout nodata;
	
	GridView gridview1;
	
	/**
	 * One Intent is reused for every tap; each tap resets its target class and overwrites the
	 * "key" extra before starting.
	 */
	Intent i = new Intent();
	DatabaseReference lava = _firebase.getReference(com.a.a.a.a.a.a(""));
	private ChildEventListener _lava_child_listener;
	
	private Toolbar _toolbar;
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main12);
		// Must follow setContentView because it looks up views in the inflated layout; it also
		// attaches the database listener, so records may start arriving once it returns.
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
		// getSupportActionBar returns the toolbar set on the line before, which is why it can be
		// dereferenced here.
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
				
				try {
					
					// Decrypts the tapped record's "user" field and hands the result to
					// Main14Activity as the "key" extra; if decryption throws, the catch below
					// swallows it and no activity starts.
					decryptedOutput = Crypto.decrypt("", mpl.get(_position).get("user").toString());
					i.setClass(getApplicationContext(), Main14Activity.class);
					i.putExtra("key", decryptedOutput);
					startActivity(i);
					
				} catch(GeneralSecurityException e) {
					
				}
			}
		});
		
		_lava_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// The anonymous subclass keeps the generic map type at runtime so getValue can
				// build a HashMap<String, Object>.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Children lacking "greenspace" are dropped; an accepted child is appended and a
				// fresh adapter is set over the whole list, so the grid redraws from position 0 on
				// every arrival.
				if (_childValue.containsKey("greenspace")) {
					mpl.add(_childValue);
					gridview1.setAdapter(new ItemAdapter(mpl));
				}
			}
			
			// Changes, moves and removals are ignored, so mpl only grows while the activity lives
			// and does not follow later edits.
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {}
			
			@Override
			public void onCancelled(DatabaseError _param1) {}
		};
		// Firebase calls onChildAdded once for each child already under the node and then once for
		// each child added later.
		lava.addChildEventListener(_lava_child_listener);
	}
	
	private void initializeLogic() {
		// The title comes from an extra put on the starting intent by the caller.
		setTitle(getIntent().getStringExtra(com.a.a.a.a.a.a("")));
		_Progress(progressbar1, com.a.a.a.a.a.a(""));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same listener object that was added must be passed here; detaching stops
		// onChildAdded from touching mpl and gridview1 after destruction.
		lava.removeEventListener(_lava_child_listener);
	}
	
	public void _Extra() {
	}
	
	public void _Progress(final ProgressBar _progress, final String _color) {
		// Below API 21 the bar keeps its default colour. Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse; SRC_IN keeps the drawable's alpha
		// and replaces its colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			_progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN); }
	}
	
	/**
	 * Static helper that hashes a seed string into a key, encodes text with CHARSET, runs it
	 * through a Cipher in AES_MODE with ivBytes, and carries the result as single-line Base64.
	 * Both directions derive the key and pick the IV the same way, so decrypt(seed, encrypt(seed,
	 * text)) returns text.
	 */
	public static final class Crypto {
    private static final String TAG = com.a.a.a.a.a.a("");
    private static final String AES_MODE = com.a.a.a.a.a.a("");
    private static final String CHARSET = com.a.a.a.a.a.a("");
    private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
    /**
     * Sixteen bytes, the AES block size an IvParameterSpec must match; shared by encrypt and
     * decrypt, so changing it makes stored cipher text undecryptable.
     */
    private static final byte[] ivBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Public and mutable; while false, every log call and the error logging in the catch blocks do
     * nothing.
     */
    public static boolean DEBUG_LOG_ENABLED = false;

    private Crypto() {
    }

    /**
     * Two uppercase hex digits per byte, high nibble first, so the result has twice as many chars
     * as input bytes; an empty array yields "".
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        int j=0;

        while (j<bytes.length){
            // Masking turns a signed byte into 0..255: byte -85 becomes 171 (0xAB), 171 >>> 4 = 10
            // picks 'A' and 171 & 0x0F = 11 picks 'B'.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            j=j+1;
        }
        return new String(hexChars);
    }

    /**
     * Reverses encrypt(String, String): Base64 decode with NO_WRAP, decrypt with the key derived
     * from the seed, then build a string with CHARSET. A wrong seed or damaged data makes doFinal
     * throw a GeneralSecurityException subclass, which reaches the caller unchanged.
     */
    public static String decrypt(String seedString, String cipherTextString) throws GeneralSecurityException {
        try {
            SecretKeySpec key = generateKey(seedString);
            log(com.a.a.a.a.a.a(""), cipherTextString);

            byte[] encrypted = Base64.decode(cipherTextString, Base64.NO_WRAP);
            log(com.a.a.a.a.a.a(""), encrypted);
            byte[] decrypted = decrypt(key, ivBytes, encrypted);
            log(com.a.a.a.a.a.a(""), decrypted);
            String decrypted_string = new String(decrypted, CHARSET);
            log(com.a.a.a.a.a.a(""), decrypted_string);
            return decrypted_string;
        } catch (UnsupportedEncodingException e) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, com.a.a.a.a.a.a(""), e);
            // Wrapping lets callers handle every failure through the one checked type
            // GeneralSecurityException, which is all the activity's catch blocks catch.
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] encrypted) throws GeneralSecurityException {
        // A new Cipher is made on every call, so calls share no cipher state; init throws
        // InvalidKeyException unless the key is 16, 24 or 32 bytes long.
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] decryptedData = cipher.doFinal(encrypted);
        log(com.a.a.a.a.a.a(""), decryptedData);
        return decryptedData;
    }

    /**
     * Produces NO_WRAP Base64, a single line with no line breaks, so the result can be stored as a
     * plain string value and fed back to decrypt.
     */
    public static String encrypt(String seedString, String cleartextString) throws GeneralSecurityException {
        try {
            SecretKeySpec key = generateKey(seedString);
            log(com.a.a.a.a.a.a(""), cleartextString);
            byte[] cleartext = cleartextString.getBytes(CHARSET);

            byte[] encrypted = encrypt(key, ivBytes, cleartext);
            String encrypted_string = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            log(com.a.a.a.a.a.a(""), encrypted_string);
            return encrypted_string;

        } catch (UnsupportedEncodingException e) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, com.a.a.a.a.a.a(""), e);
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] cleartext) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encryptedData = cipher.doFinal(cleartext);
        log(com.a.a.a.a.a.a(""), encryptedData);
        return encryptedData;
    }

    // The key is a single digest of the password; it is never logged.
    private static SecretKeySpec generateKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The digest length becomes the AES key length: a 32-byte digest gives a 256-bit key,
        // while a 20-byte digest would be rejected by Cipher.init.
        MessageDigest digester = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] bytes = password.getBytes(CHARSET);
        digester.update(bytes, 0, bytes.length);
        byte[] key = digester.digest();
        return new SecretKeySpec(key, com.a.a.a.a.a.a(""));
    }

    // ------------- log -------------

    private static void log(String what, String value) {
        // When enabled, the decrypt path writes both the cipher text and the decrypted string,
        // with their lengths, to logcat.
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + com.a.a.a.a.a.a("") + value.length() + com.a.a.a.a.a.a("") + value + com.a.a.a.a.a.a(""));
    }

    private static void log(String what, byte[] bytes) {
        // Byte arrays are logged with their length and their bytesToHex form.
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + com.a.a.a.a.a.a("") + bytes.length + com.a.a.a.a.a.a("") + bytesToHex(bytes) + com.a.a.a.a.a.a(""));
    }
}
	
	
	/**
	 * Note the argument swap: the password is Crypto.decrypt's first argument. On failure the
	 * exception is swallowed and decryptedOutput keeps its previous value.
	 */
	public void decryptCode(final String _input, final String _password) {
		try {
			
			decryptedOutput = Crypto.decrypt(_password, _input);
			
		} catch(GeneralSecurityException e) {
			
		}
	}
	
	
	/**
	 * Stores the Base64 result in cryptedOutput; on failure the field keeps its previous value.
	 */
	public void encryptText(final String _text, final String _password) {
		try {
			
			cryptedOutput = Crypto.encrypt(_password, _text);
			
		} catch(GeneralSecurityException e) {
			
		}
	}
	
	/**
	 * Keeps the list it is given by reference, so it reads mpl directly; the activity still sets a
	 * new adapter after each add.
	 */
	public class ItemAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ItemAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// The position doubles as the id, so ids do not stay with a record if the list order
			// changes.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Recycled cells skip inflation; inflating with a null parent means layout params on
			// the root of mes1 are not applied.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.mes1, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// Rounded card: corner radius, stroke width, stroke colour, fill colour
			bs97.setBackground(new Object() {
				// A new GradientDrawable is built on each bind; GradientDrawable takes radius and
				// stroke in pixels, so 15 and 5 do not scale with screen density.
				public GradientDrawable getIns(int _radius, int _stroke, int _strokeColor, int _color) {
					GradientDrawable _drawable = new GradientDrawable();
					_drawable.setCornerRadius(_radius);
					_drawable.setStroke(_stroke, _strokeColor);
					_drawable.setColor(_color);
					return _drawable;
				}
			}.getIns(15, 5, 0xFFA80001, 0xFFFFFFFF));
			// Clearing first keeps a recycled cell from showing an earlier row's text when this
			// record lacks the field or its decryption fails.
			textview1.setText("");
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					
					textview1.setText(Crypto.decrypt(com.a.a.a.a.a.a(""), _data.get(_position).get(com.a.a.a.a.a.a("")).toString()));
					
				} catch(GeneralSecurityException e) {
					
				}
			}
			// Clearing cancels any pending Glide request on this recycled ImageView, so a slow
			// load for an earlier row cannot land in this cell.
			Glide.with(getApplicationContext()).clear(imageview1);
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					
					// The decrypted string is parsed as a Uri and loaded at 200x200 pixels,
					// showing R.drawable.channel until it arrives; it reads mpl, the same list as
					// _data because every adapter is built from mpl.
					Glide.with(getApplicationContext()).load(Uri.parse(Crypto.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).override(200, 200).placeholder(R.drawable.channel).into(imageview1);
					
				} catch(GeneralSecurityException e) {
					
				}
			}
			return _view;
		}
	}
}
