/*
 * Shows a grid of entries from a Firebase Realtime Database reference whose fields are stored as
 * encrypted Base64 text and decrypted for display and on tap. initialize attaches a child listener
 * that appends each added child to mpl and binds a GridAdapter over that list. The adapter
 * decrypts each row's caption and image URI, and a confirmed tap decrypts a link and opens it
 * through ACTION_VIEW. Encryption, key hashing and Base64 are handled by the nested AesCrypto
 * class, and onDestroy removes the listener.
 */
package com.galbera.app;

import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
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

public class Main2Activity extends AppCompatActivity {

    /**
     * Written only by encryptText after a successful encryption; a failure leaves it unchanged.
     */
    private String cryptedOutput;

    private String decryptedOutput;

    /**
     * Static-only helper: a hashed seed becomes the key, the cipher named by AES_MODE runs with
     * the shared ivBytes, and the String overloads add character encoding and Base64 on top of the
     * byte overloads.
     */
    public static final class AesCrypto {

        private AesCrypto() {
            // prevent instance creation
        }

        // For verbose debugging
        private static final String TAG = com.a.a.a.a.a.a("");

        /**
         * When false, no log message is built, so the hex conversion costs nothing.
         */
        public static boolean DEBUG_LOG_ENABLED = false;

        private static final String AES_MODE = com.a.a.a.a.a.a("");

        private static final String CHARSET = com.a.a.a.a.a.a("");

        private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
        // Fixed IV of zero bytes
        private static final byte[] ivBytes = new byte[16];

        /**
         * Encrypt and encode message using AES with key seed value.
         */
        public static String encrypt(final String seed, final String message)
                throws GeneralSecurityException {
            try {

                // Derived afresh from the seed each time; decrypt must receive the same seed to
                // get the message back.
                final SecretKeySpec key = generateKey(seed);

                log(com.a.a.a.a.a.a(""), message);

                // With the IV fixed, the same seed and message give identical output on every
                // call.
                final byte[] enc = encrypt(key, ivBytes, message.getBytes(CHARSET));
                final String encryptedString = Base64.encodeToString(enc, Base64.NO_WRAP);
                log(com.a.a.a.a.a.a(""), encryptedString);

                return encryptedString;

            } catch (final UnsupportedEncodingException e) {
                if (DEBUG_LOG_ENABLED) Log.e(TAG, com.a.a.a.a.a.a(""), e);
                // Encoding errors are rethrown as GeneralSecurityException so callers handle a
                // single checked type.
                throw new GeneralSecurityException(e);
            }
        }

        /**
         * Decrypt and decode ciphertext using AES with key seed value.
         */
        public static String decrypt(final String seed, final String encrypted)
                throws GeneralSecurityException {
            try {

                final SecretKeySpec key = generateKey(seed);
                log(com.a.a.a.a.a.a(""), encrypted);
                // Malformed Base64 raises IllegalArgumentException, which the callers'
                // GeneralSecurityException handlers do not catch.
                final byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP);
                log(com.a.a.a.a.a.a(""), encryptedBytes);
                // A wrong seed or corrupted input usually fails here with a padding or block-size
                // error from doFinal.
                final byte[] decryptedBytes = decrypt(key, ivBytes, encryptedBytes);
                log(com.a.a.a.a.a.a(""), decryptedBytes);
                final String clear = new String(decryptedBytes, CHARSET);
                log(com.a.a.a.a.a.a(""), clear);
                return clear;
            } catch (final UnsupportedEncodingException e) {
                if (DEBUG_LOG_ENABLED) Log.e(TAG, com.a.a.a.a.a.a(""), e);
                throw new GeneralSecurityException(e);
            }
        }

        /**
         * Builds a new Cipher per call, so calls share no cipher state.
         */
        public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] encrypted)
                throws GeneralSecurityException {
            final Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            final byte[] decrypted = cipher.doFinal(encrypted);
            log(com.a.a.a.a.a.a(""), decrypted);
            return decrypted;
        }

        public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message)
                throws GeneralSecurityException {
            final Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(message);
            log(com.a.a.a.a.a.a(""), encrypted);
            return encrypted;
        }

        /**
         * Two upper-case hex digits per byte; for example, {0x0A, 0x80} gives "0A80". It is used
         * only by byte-array logging.
         */
        private static String bytesToHex(final byte[] data) {
            final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            final char[] hexChars = new char[data.length * 2];
            for (int j = 0; j < data.length; j++) {
                // Without the mask, byte 0x80 would be -128 and v >>> 4 would index far outside
                // hexArray.
                final int v = data[j] & 0xFF;
                final int pos = j * 2;
                hexChars[pos] = hexArray[v >>> 4];
                hexChars[pos + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        }

        /**
         * Uses the digest bytes directly as the key, so the digest length of HASH_ALGORITHM sets
         * the key size and must suit the cipher.
         */
        private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException,
                UnsupportedEncodingException {

            final MessageDigest digester = MessageDigest.getInstance(HASH_ALGORITHM);
            final byte[] bytes = password.getBytes(CHARSET);
            digester.update(bytes, 0, bytes.length);
            final byte[] key = digester.digest();

            return new SecretKeySpec(key, com.a.a.a.a.a.a(""));
        }

        private static void log(final String what, final byte[] bytes) {
            // The message is built only when logging is on.
            if (DEBUG_LOG_ENABLED)
                Log.d(TAG, what + com.a.a.a.a.a.a("") + bytes.length + com.a.a.a.a.a.a("") + bytesToHex(bytes)
                        + com.a.a.a.a.a.a(""));
        }

        private static void log(final String what, final String value) {
            if (DEBUG_LOG_ENABLED)
                Log.d(TAG, what + com.a.a.a.a.a.a("") + value.length() + com.a.a.a.a.a.a("") + value + com.a.a.a.a.a.a(""));
        }
    }

	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();

	/**
	 * Rows in arrival order. The adapter shares this exact list, and click positions index into
	 * it.
	 */
	ArrayList<HashMap<String, Object>> mpl = new ArrayList<>();
	/**
	 * Reused across clicks; each click resets its action, data and flags before launching it.
	 */
	Intent i = new Intent();
	
	DatabaseReference lava = _firebase.getReference(com.a.a.a.a.a.a(""));
	private ChildEventListener _lava_child_listener;
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	LinearLayout nodata;
	GridView gridview1;
	private ProgressBar progressbar1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// Must come before initialize, whose view lookups depend on this layout.
		setContentView(R.layout.main2);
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
			public void onClick(View _v) {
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
				final AlertDialog.Builder dialog = new AlertDialog.Builder(Main2Activity.this);
				dialog.setTitle(com.a.a.a.a.a.a(""));
				// Not cancelable, so the dialog closes only through its buttons.
				dialog.setCancelable(false);
				dialog.setPositiveButton(com.a.a.a.a.a.a(""), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						try {
							// Turns the decrypted field of the clicked row into a URI and views it
							// with only FLAG_ACTIVITY_CLEAR_TOP set. If decryption throws, no
							// activity starts.
							i.setAction(Intent.ACTION_VIEW).setData(Uri.parse(AesCrypto.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						} catch (GeneralSecurityException e) {

						}
					}
				});
				dialog.setNegativeButton(com.a.a.a.a.a.a(""), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {

					}
				});
				dialog.create().show();
			}
		});
		
		_lava_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// The anonymous subclass keeps the map's generic type at runtime so that getValue
				// can convert the snapshot.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			
				// Repeated for every child, so the switch from linear1 to nodata happens on the
				// first one.
				linear1.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				mpl.add(_childValue);
				// A fresh adapter is set for each added child. The remaining callbacks are empty,
				// so the list is never shrunk or updated.
				gridview1.setAdapter(new GridAdapter(mpl));
				((BaseAdapter) gridview1.getAdapter()).notifyDataSetChanged();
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
			public void onCancelled(DatabaseError databaseError) {
			
			}
		};
		// Firebase first replays each existing child through onChildAdded, then reports new ones
		// as they arrive.
		lava.addChildEventListener(_lava_child_listener);
	}
	
	private void initializeLogic() {
		setTitle(getIntent().getStringExtra(com.a.a.a.a.a.a("")));
		_Progress(progressbar1, com.a.a.a.a.a.a(""));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the listener added in initialize so that no callbacks reach this activity after
		// it is destroyed.
		lava.removeEventListener(_lava_child_listener);
	}
	
	
	public void _Extra() {
	
	}
	
	
	public void _Progress(final ProgressBar view, final String color) {
		 // The tint is applied only on API 21 and above. A colour string that Color.parseColor
		 // cannot read throws IllegalArgumentException.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		       view.getIndeterminateDrawable().setColorFilter(
		           Color.parseColor(color), PorterDuff.Mode.SRC_IN);
		   }
	}
	
	
	/**
	 * Stores the result in decryptedOutput, which keeps its old value if decryption fails.
	 */
	public void decryptCode(final String str, final String password) {
		try {
			decryptedOutput = AesCrypto.decrypt(password, str);
		} catch (GeneralSecurityException e) {

		}
	}
	
	
	public void encryptText(final String str, final String password) {
		try {
			cryptedOutput =  AesCrypto.encrypt(password, str);
		} catch (GeneralSecurityException e) {

		}
	}
	
	/**
	 * Fills mes1 cells with a decrypted caption and an image loaded from a decrypted URI.
	 */
	public class GridAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public GridAdapter(ArrayList<HashMap<String, Object>> _arr) {
			// Stores the list reference, so later additions to mpl show up in getCount.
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
			// Ids equal positions, which holds only because rows are appended and never moved.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Reuses the recycled cell when one is passed; only a null view is inflated.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.mes1, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// A new drawable for each bind: white fill, 5-pixel stroke and 15-pixel corner radius.
			GradientDrawable bs38 = new GradientDrawable(); bs38.setCornerRadius(15); bs38.setStroke(5, 0xFFA80001); bs38.setColor(0xFFFFFFFF); bs97.setBackground(bs38);
			// Reset first so that a recycled cell never shows the caption of the row it held
			// before.
			textview1.setText("");
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					textview1.setText(AesCrypto.decrypt(com.a.a.a.a.a.a(""), _data.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				} catch (GeneralSecurityException e) {

				}
			}
			// Cancels any pending load on this recycled ImageView so an older image cannot
			// overwrite the current row.
			Glide.with(getApplicationContext()).clear(imageview1);
			if (_data.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					// Reads from mpl, which is the same list as _data. The image is resized to 200
					// by 200 with the channel drawable as placeholder.
					Glide.with(getApplicationContext()).load(Uri.parse(AesCrypto.decrypt(com.a.a.a.a.a.a(""), mpl.get(_position).get(com.a.a.a.a.a.a("")).toString()))).override(200, 200).placeholder(R.drawable.channel).into(imageview1);
				} catch (GeneralSecurityException e) {

				}
			}
			
			return _view;
		}
	}
}
