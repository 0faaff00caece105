/*
 * Shows a list of records read once from a Firebase Realtime Database reference, decrypting each
 * record's fields for display. onCreate sets the layout and then calls initialize to bind views,
 * dialogs and a child listener. It then calls initializeLogic, which loads the reference's
 * children into mpl and attaches Listview1Adapter. The adapter turns each stored Base64 string
 * back into text or an image address through AesHelper. AesHelper hashes a password into an AES
 * key and applies a fixed IV. The child listener attached in initialize is removed again in
 * onDestroy.
 */
package com.galbera.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class JadwalActivity extends AppCompatActivity {
	
	/**
	 * Field initializers run in declaration order, so this must stay above Lava, which builds its
	 * reference from it.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private HashMap<String, Object> mali = new HashMap<>();
	/**
	 * Holds the last result of encryptText; a failed encryption leaves the earlier value in place.
	 */
	private String cryptedOutput;
	/**
	 * Holds the last result of decryptCode; like cryptedOutput, it is only overwritten on success.
	 */
	private String decryptedOutput;
	private String key = "";
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	LinearLayout nodata;
	ListView listview1;
	private TextView textview1;
	
	/**
	 * Replaced as a whole in onDataChange; getView reads rows from this field by position while
	 * getCount uses the adapter's own list, so both must refer to the same list, as they do when
	 * the adapter is built from it.
	 */
	ArrayList<HashMap<String, Object>> mpl = new ArrayList<>();
	private ArrayList<String> m = new ArrayList<>();
	
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog.Builder dialogBuilder2;
	private AlertDialog.Builder D;
	Intent i = new Intent();
	private ChildEventListener _Lava_child_listener;
	DatabaseReference Lava = _firebase.getReference(com.a.a.a.a.a.a(""));
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because findViewById finds nothing until the
		// content view exists.
		setContentView(R.layout.jadwal);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		_app_bar = findViewById(R.id._app_bar);
		_coordinator = findViewById(R.id._coordinator);
		_toolbar = findViewById(R.id._toolbar);
		// getSupportActionBar returns the toolbar only after this call, so the two calls below
		// depend on this order.
		setSupportActionBar(_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _v) {
				// The toolbar's up arrow behaves like the system back button.
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		nodata = findViewById(R.id.nodata);
		listview1 = findViewById(R.id.listview1);
		textview1 = findViewById(R.id.textview1);
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder2 = new AlertDialog.Builder(this);
		D = new AlertDialog.Builder(this);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
			}
		});
		
		// Every callback is empty, so later changes under the reference do not update the list;
		// rows come only from the single read in initializeLogic.
		_Lava_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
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
		// The same listener instance is kept in a field so onDestroy can detach it.
		Lava.addChildEventListener(_Lava_child_listener);
	}
	
	private void initializeLogic() {
		setTitle(com.a.a.a.a.a.a(""));
		// The listener fires once with the full snapshot, and then Firebase drops it.
		Lava.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				mpl = new ArrayList<>();
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					for (DataSnapshot _data : _dataSnapshot.getChildren()) {
						// Each child is converted to a string-keyed map; if a conversion throws,
						// the loop stops and the rows added so far are still shown.
						HashMap<String, Object> _map = _data.getValue(_ind);
						mpl.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
                // The empty-state view is hidden even when no rows were read.
                nodata.setVisibility(View.GONE);
                // A new adapter is built over the fresh list, so the notify call after it only
                // asks an already up-to-date view to redraw.
                listview1.setAdapter(new Listview1Adapter(mpl));
                ((Listview1Adapter)(listview1.getAdapter())).notifyDataSetChanged();

			}
			// On a failed read nothing changes: no adapter is set and the empty-state view keeps
			// its layout visibility.
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), com.a.a.a.a.a.a("")), Typeface.BOLD);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Lava.removeEventListener(_Lava_child_listener);
	}
	
	
	/**
	 * Lets a TextView take focus by key or touch and open the soft keyboard when focused.
	 */
	public void _EnableType(final TextView _txt) {
		_txt.setShowSoftInputOnFocus(true);
		_txt.setFocusable(true);
		_txt.setFocusableInTouchMode(true);
	}
	
	
	public void _Extra() {
	}
	
	/**
	 * A static-only helper; the private constructor keeps it from being instantiated.
	 */
	public static final class AesHelper {
	    private static final String TAG = com.a.a.a.a.a.a("");
	    private static final String AES_MODE = com.a.a.a.a.a.a("");
	    private static final String CHARSET = com.a.a.a.a.a.a("");
	    private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");

	    // Fixed all-zero IV (16 bytes).
	    private static final byte[] ivBytes = new byte[]{
	        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
	    };

	    /**
	     * Whether or not log in decrypt and encrypt methods.
	     * Do not use this on release.
	     */
	    public static boolean DEBUG_LOG_ENABLED = false;

	    private AesHelper() {
	    }

	    /**
	     * Used to decrypt bytes.
	     */
	    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] bytes) throws GeneralSecurityException {
	        // A new Cipher per call means no Cipher object is shared across the static methods,
	        // since Cipher instances are not safe for concurrent use.
	        Cipher cipher = Cipher.getInstance(AES_MODE);
	        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
	        // The whole input is processed in one step; a wrong key or damaged input reaches the
	        // caller as a GeneralSecurityException.
	        byte[] decrypted = cipher.doFinal(bytes);
	        log(com.a.a.a.a.a.a(""), decrypted);
	        return decrypted;
	    }
	    /**
	     * Used to encrypt bytes.
	     */
	    public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] bytes) throws GeneralSecurityException {
	        Cipher cipher = Cipher.getInstance(AES_MODE);
	        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
	        byte[] encrypted = cipher.doFinal(bytes);
	        log(com.a.a.a.a.a.a(""), encrypted);
	        return encrypted;
	    }

	    /**
	     * Turns each byte into two uppercase hex digits, high nibble first, so the output is twice
	     * the input's length; for example, byte 0x3A gives v = 58, 58 >>> 4 = 3 and 58 & 0x0F =
	     * 10, which yields "3A".
	     */
	    private static String bytesToHex(byte[] bytes) {
	        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	        char[] hexChars = new char[bytes.length * 2];
	        int v;
	        for (int j = 0; j < bytes.length; j++) {
	            // Java bytes are signed, so the mask is needed: without it, byte 0xFF becomes int
	            // -1, and -1 >>> 4 is far past the end of hexArray.
	            v = bytes[j] & 0xFF;
	            hexChars[j * 2] = hexArray[v >>> 4];
	            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	        }
	        return new String(hexChars);
	    }
	    /**
	     * Decrypts the passed Base64 string with a key derived
	     * from the given password, then returns it.
	     */
	    public static String decrypt(final String KEY, final String STR_TO_DECRYPT) throws GeneralSecurityException {
	        try {
	            SecretKeySpec skeySpec = generateKey(KEY);
	            log(com.a.a.a.a.a.a(""), STR_TO_DECRYPT);

	            byte[] encryptedBytes = Base64.decode(STR_TO_DECRYPT, Base64.NO_WRAP);
	            log(com.a.a.a.a.a.a(""), encryptedBytes);

	            byte[] decryptedBytes = decrypt(skeySpec, ivBytes, encryptedBytes);
	            log(com.a.a.a.a.a.a(""), decryptedBytes);

	            String decrypted = new String(decryptedBytes, CHARSET);
	            log(com.a.a.a.a.a.a(""), decrypted);

	            return decrypted;
	        } catch (UnsupportedEncodingException e) {
	            if (DEBUG_LOG_ENABLED)
	                Log.e(TAG, com.a.a.a.a.a.a(""), e);
	            // Wrapping the encoding error lets callers handle a single checked exception type.
	            throw new GeneralSecurityException(e);
	        }
	    }

	    /**
	     * Encrypts the passed string with a key derived from the
	     * given password, then returns it as Base64.
	     */
	    public static String encrypt(final String KEY, final String STR_TO_ENCRYPT) throws GeneralSecurityException {
	        try {
	            SecretKeySpec skeySpec = generateKey(KEY);
	            log(com.a.a.a.a.a.a(""), STR_TO_ENCRYPT);

	            byte[] encrypted = encrypt(skeySpec, ivBytes, STR_TO_ENCRYPT.getBytes(CHARSET));
	            String encryptedString = Base64.encodeToString(encrypted, Base64.NO_WRAP);
	            log(com.a.a.a.a.a.a(""), encryptedString);
	            return encryptedString;
	        } catch (UnsupportedEncodingException e) {
	            if (DEBUG_LOG_ENABLED)
	                Log.e(TAG, com.a.a.a.a.a.a(""), e);
	            throw new GeneralSecurityException(e);
	        }
	    }
	    /**
	     * Generates SecretKeySpec for given password
	     */
	    private static SecretKeySpec generateKey(final String PASSWORD) throws NoSuchAlgorithmException, UnsupportedEncodingException {
	        MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
	        byte[] bytes = PASSWORD.getBytes(CHARSET);
	        digest.update(bytes, 0, bytes.length);
	        byte[] key = digest.digest();
	        log(com.a.a.a.a.a.a(""), key);
	        return new SecretKeySpec(key, com.a.a.a.a.a.a(""));
	    }
	    /**
	     * The message, including the hex dump, is built only when DEBUG_LOG_ENABLED is true, so
	     * hex conversion costs nothing while logging is off.
	     */
	    private static void log(String what, byte[] bytes) {
	        if (DEBUG_LOG_ENABLED)
	            Log.d(TAG, what + com.a.a.a.a.a.a("") + bytes.length + com.a.a.a.a.a.a("") + bytesToHex(bytes) + com.a.a.a.a.a.a(""));

	    }

	    private static void log(String what, String value) {
	        if (DEBUG_LOG_ENABLED)
	            Log.d(TAG, what + com.a.a.a.a.a.a("") + value.length() + com.a.a.a.a.a.a("") + value + com.a.a.a.a.a.a(""));
	    }

	}
	/**
	 * Any GeneralSecurityException is swallowed, so afterwards decryptedOutput holds either the
	 * new plaintext or its previous value.
	 */
	public void decryptCode(String _text, String _key) {
		try {
			decryptedOutput = AesHelper.decrypt(_key, _text);
		} catch (GeneralSecurityException e) {
		}
	}
	
	
	/**
	 * As with decryptCode, a failure leaves cryptedOutput unchanged.
	 */
	public void encryptText(String _text, String _key) {
		try {
			cryptedOutput = AesHelper.encrypt(_key, _text);
		} catch (GeneralSecurityException e) {
		}
	}
	
	
	/**
	 * An inner class: it uses the activity's inflater, assets and mpl field.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// A recycled row is reused as is and a new one is inflated only when none is passed;
			// with a null parent, the row's root layout parameters from XML are not applied.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.mes2, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final LinearLayout linear40 = _view.findViewById(R.id.linear40);
			final LinearLayout lis1 = _view.findViewById(R.id.lis1);
			final LinearLayout linear41 = _view.findViewById(R.id.linear41);
			final LinearLayout linear42 = _view.findViewById(R.id.linear42);
			final LinearLayout linear49 = _view.findViewById(R.id.linear49);
			final LinearLayout tim = _view.findViewById(R.id.tim);
			final LinearLayout linear51 = _view.findViewById(R.id.linear51);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final LinearLayout linear50 = _view.findViewById(R.id.linear50);
			final TextView textview11 = _view.findViewById(R.id.textview11);
			final LinearLayout lis = _view.findViewById(R.id.lis);
			final TextView textview00 = _view.findViewById(R.id.textview00);
			final ImageView imageview2 = _view.findViewById(R.id.imageview2);
			final LinearLayout linear52 = _view.findViewById(R.id.linear52);
			final TextView textview22 = _view.findViewById(R.id.textview22);
			final TextView textview12 = _view.findViewById(R.id.textview12);
			final TextView voice = _view.findViewById(R.id.voice);
			final ImageView f2 = _view.findViewById(R.id.f2);
			final LinearLayout linear47 = _view.findViewById(R.id.linear47);
			final TextView lives = _view.findViewById(R.id.lives);
			final ImageView f1 = _view.findViewById(R.id.f1);
			
			// Gives the inner container its own drawable; the four integers are passed through as
			// given.
			lis.setBackground(new BubbleBackground(this).getIns(15, 0, 0, 0xffe0e0e0));
			// A vertical two-color gradient for the row's outer container, with the colors parsed
			// from strings at bind time.
			android.graphics.drawable.GradientDrawable SketchUi = new android.graphics.drawable.GradientDrawable();
			SketchUi.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM);
			SketchUi.setColors(new int[]{
				Color.parseColor(com.a.a.a.a.a.a("")),
				Color.parseColor(com.a.a.a.a.a.a(""))});
			// The eight values are x/y radius pairs for the four corners, so every corner is
			// rounded by 20 px on both axes.
			SketchUi.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
			// The first argument is the outline width in pixels.
			SketchUi.setStroke(5, Color.parseColor(com.a.a.a.a.a.a("")));
			bs97.setElevation(0);
			bs97.setBackground(SketchUi);
			// Every field is decrypted with the same password. Each record must hold every key
			// read here, because a missing key gives null and toString then throws. If one decrypt
			// fails, the remaining sets are skipped, and in a recycled row those views keep the
			// previous row's content.
			try {
				textview00.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				// The decrypted text is treated as an image address; loading with the application
				// context ties the Glide request to the application rather than to this activity.
				Glide.with(getApplicationContext()).load(Uri.parse(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).into(imageview1);
				textview11.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				Glide.with(getApplicationContext()).load(Uri.parse(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).into(imageview2);
				textview22.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				textview12.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				lives.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				voice.setText(AesHelper.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()));
			} catch (GeneralSecurityException e) {
			}
			// Each call reads the font from assets again, once per text view on every bind.
			textview00.setTypeface(Typeface.createFromAsset(getAssets(), com.a.a.a.a.a.a("")), Typeface.BOLD);
			textview11.setTypeface(Typeface.createFromAsset(getAssets(), com.a.a.a.a.a.a("")), Typeface.BOLD);
			textview22.setTypeface(Typeface.createFromAsset(getAssets(), com.a.a.a.a.a.a("")), Typeface.BOLD);
			textview12.setTypeface(Typeface.createFromAsset(getAssets(), com.a.a.a.a.a.a("")), Typeface.BOLD);
			voice.setTypeface(Typeface.createFromAsset(getAssets(), com.a.a.a.a.a.a("")), Typeface.BOLD);
			lives.setTypeface(Typeface.createFromAsset(getAssets(), com.a.a.a.a.a.a("")), Typeface.BOLD);
			// MULTIPLY with an opaque mid-gray darkens the icon's colors while keeping its
			// transparent areas.
			f1.setColorFilter(0xFF757575, PorterDuff.Mode.MULTIPLY);
			f2.setColorFilter(0xFF757575, PorterDuff.Mode.MULTIPLY);
			
			return _view;
		}
	}
}
