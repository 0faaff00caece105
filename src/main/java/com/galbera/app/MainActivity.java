/*
 * Shows a list of entries streamed from a Firebase Realtime Database reference, decrypting one
 * stored field of each entry with the nested Crypto helper before it is displayed. onCreate binds
 * views and wires listeners in initialize, initializes Firebase and ads, then runs
 * initializeLogic, which reads the version name and tints the progress bar. The db child listener
 * appends each incoming child map to listmap and rebuilds the adapter over that same list,
 * swapping the loading views for the list. A navigation drawer and two bottom tiles open links
 * through _Send, show info and rating dialogs, or close the app. Both database listeners are
 * detached in onDestroy.
 */
package com.galbera.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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

public class MainActivity extends AppCompatActivity {

	/**
	 * Taken when the activity object is constructed, so db and lavatv below are resolved from it
	 * before onCreate runs.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private String fontName = "";
	private String typeace = "";
	
	/**
	 * Back-press counter read by onBackPressed; the app closes when it reaches 2.
	 */
	private double numPRESS = 0;
	
	/**
	 * Shared by the db listener, which appends to it, and by HashMapAdapter, which is given this
	 * same list object and also reads it directly in getView.
	 */
	ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	Intent i = new Intent();
	/**
	 * Reused by the rate dialog, which overwrites its action and data on every click before
	 * starting it.
	 */
	Intent it = new Intent();
	
	private ChildEventListener _db_child_listener;
    /**
     * Its child listener fills listmap and drives the loading-to-list switch.
     */
    private DatabaseReference db = _firebase.getReference(com.a.a.a.a.a.a(""));
	private ChildEventListener _lavatv_child_listener;
    /**
     * Its listener is attached in initialize and detached in onDestroy; every callback body is
     * empty.
     */
    DatabaseReference lavatv = _firebase.getReference(com.a.a.a.a.a.a(""));
	
	private AppBarLayout _app_bar;
	private CoordinatorLayout _coordinator;
	private Toolbar _toolbar;

	DrawerLayout _drawer;
	
	private LinearLayout linear6;
	private LinearLayout naviga;
	
	LinearLayout nodata;
	ListView listview1;
	private ProgressBar progressbar1;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear5;

	private ImageView imageview1;
	private TextView textview2;
	private ImageView imageview2;
	private TextView textview3;
	private ImageView imageview3;
	private TextView textview4;
	private LinearLayout _drawer_closedraw;
	private LinearLayout _drawer_linear1;
	private ScrollView _drawer_vscroll4;
	private LinearLayout _drawer_linear2;
	private LinearLayout _drawer_linear7;
	private LinearLayout _drawer_linear4;
	private LinearLayout _drawer_bodar;
	private LinearLayout _drawer_linear8;
	private ImageView _drawer_imageview1;
	private LinearLayout _drawer_linear_home;
	private LinearLayout _drawer_linear_11;
	private LinearLayout _drawer_linear_22;
	private LinearLayout _drawer_linear_66;
	private LinearLayout _drawer_linear_33;
	private LinearLayout _drawer_linear_44;
	private LinearLayout _drawer_linear_55;
	private LinearLayout _drawer_linear_77;
	private ImageView _drawer_home_img;
	private TextView _drawer_textview1;
	private ImageView _drawer_aboutapp_img;
	private TextView _drawer_textview2;
	private ImageView _drawer_about_img;
	private TextView _drawer_textview3;
	private ImageView _drawer_imageview2;
	private TextView _drawer_textview8;
	private ImageView _drawer_support_img;
	private TextView _drawer_textview4;
	private ImageView _drawer_rate_img;
	private TextView _drawer_textview6;
	private ImageView _drawer_other_img;
	private TextView _drawer_textview5;
	private ImageView _drawer_exit_img;
	private TextView _drawer_textview7;
	
				String share ="";
				String version ="";
				String update_link ="";
				/**
				 * Filled from the package's versionName in initializeLogic and shown in the about
				 * dialog; stays empty if the package lookup fails.
				 */
				String app_version ="";
			
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize looks up views, and initializeLogic needs
		// progressbar1 and the image views that initialize assigns.
		setContentView(R.layout.main);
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
		// A tap on the toolbar's navigation icon goes through onBackPressed, so it counts toward
		// the two-press exit.
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		_drawer = findViewById(R.id._drawer);
		// Uses app_name as both the open and close accessibility description; syncState makes the
		// icon match the drawer's current state.
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(MainActivity.this, _drawer, _toolbar, R.string.app_name, R.string.app_name);
		_drawer.addDrawerListener(_toggle);
		_toggle.syncState();
		
		// Drawer views are looked up inside this container because ids such as imageview1 and
		// textview2 occur in both the main layout and the drawer layout.
		LinearLayout _nav_view = findViewById(R.id._nav_view);
		
		linear6 = findViewById(R.id.linear6);
		naviga = findViewById(R.id.naviga);
		nodata = findViewById(R.id.nodata);
		listview1 = findViewById(R.id.listview1);
		progressbar1 = findViewById(R.id.progressbar1);
		linear3 = findViewById(R.id.linear3);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		imageview1 = findViewById(R.id.imageview1);
		textview2 = findViewById(R.id.textview2);
		imageview2 = findViewById(R.id.imageview2);
		textview3 = findViewById(R.id.textview3);
		imageview3 = findViewById(R.id.imageview3);
		textview4 = findViewById(R.id.textview4);
		_drawer_closedraw = _nav_view.findViewById(R.id.closedraw);
		_drawer_linear1 = _nav_view.findViewById(R.id.linear1);
		_drawer_vscroll4 = _nav_view.findViewById(R.id.vscroll4);
		_drawer_linear2 = _nav_view.findViewById(R.id.linear2);
		_drawer_linear7 = _nav_view.findViewById(R.id.linear7);
		_drawer_linear4 = _nav_view.findViewById(R.id.linear4);
		_drawer_bodar = _nav_view.findViewById(R.id.bodar);
		_drawer_linear8 = _nav_view.findViewById(R.id.linear8);
		_drawer_imageview1 = _nav_view.findViewById(R.id.imageview1);
		_drawer_linear_home = _nav_view.findViewById(R.id.linear_home);
		_drawer_linear_11 = _nav_view.findViewById(R.id.linear_11);
		_drawer_linear_22 = _nav_view.findViewById(R.id.linear_22);
		_drawer_linear_66 = _nav_view.findViewById(R.id.linear_66);
		_drawer_linear_33 = _nav_view.findViewById(R.id.linear_33);
		_drawer_linear_44 = _nav_view.findViewById(R.id.linear_44);
		_drawer_linear_55 = _nav_view.findViewById(R.id.linear_55);
		_drawer_linear_77 = _nav_view.findViewById(R.id.linear_77);
		_drawer_home_img = _nav_view.findViewById(R.id.home_img);
		_drawer_textview1 = _nav_view.findViewById(R.id.textview1);
		_drawer_aboutapp_img = _nav_view.findViewById(R.id.aboutapp_img);
		_drawer_textview2 = _nav_view.findViewById(R.id.textview2);
		_drawer_about_img = _nav_view.findViewById(R.id.about_img);
		_drawer_textview3 = _nav_view.findViewById(R.id.textview3);
		_drawer_imageview2 = _nav_view.findViewById(R.id.imageview2);
		_drawer_textview8 = _nav_view.findViewById(R.id.textview8);
		_drawer_support_img = _nav_view.findViewById(R.id.support_img);
		_drawer_textview4 = _nav_view.findViewById(R.id.textview4);
		_drawer_rate_img = _nav_view.findViewById(R.id.rate_img);
		_drawer_textview6 = _nav_view.findViewById(R.id.textview6);
		_drawer_other_img = _nav_view.findViewById(R.id.other_img);
		_drawer_textview5 = _nav_view.findViewById(R.id.textview5);
		_drawer_exit_img = _nav_view.findViewById(R.id.exit_img);
		_drawer_textview7 = _nav_view.findViewById(R.id.textview7);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				
			}
		});
		
		linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each tile handler acts only while its view is not in the selected state.
				if (!linear4.isSelected()) {
					
					// The ACTION_VIEW passed here is replaced inside _Send, which also prefixes
					// the URL before starting the intent.
					_Send(new Intent(Intent.ACTION_VIEW), "https://chat.example/group", "", "");
				}
			}
		});
		
		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!linear5.isSelected()) {
					
					_Send(new Intent(Intent.ACTION_VIEW), "https://chat.example/contact", "", "");
				}
			}
		});
		
		_db_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				// GenericTypeIndicator keeps the generic map type at runtime so the snapshot
				// deserializes as HashMap<String, Object>.
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				listmap.add(_childValue);
				nodata.setVisibility(View.GONE);
				// A new adapter is built over the whole list on every added child; three children
				// arriving means three rebuilds, the last showing 3 rows.
				listview1.setAdapter(new HashMapAdapter(listmap));
				// Hides the progress bar and linear3 and shows the list as soon as the first child
				// arrives.
				progressbar1.setVisibility(View.GONE);
				linear3.setVisibility(View.GONE);
				listview1.setVisibility(View.VISIBLE);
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
		db.addChildEventListener(_db_child_listener);
		
		_lavatv_child_listener = new ChildEventListener() {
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
		lavatv.addChildEventListener(_lavatv_child_listener);
		
		_drawer_closedraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_closedraw.isSelected()) {
					
					_drawer.closeDrawer(GravityCompat.START);
				}
			}
		});
		
		_drawer_linear_11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_linear_11.isSelected()) {
					
					_drawer.openDrawer(GravityCompat.START);
				}
			}
		});
		
		_drawer_linear_22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_linear_22.isSelected()) {
					final androidx.appcompat.app.AlertDialog.Builder i = new
					androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
					i.setTitle(com.a.a.a.a.a.a(""));
					// Joins a prefix string, the version name and two fixed certificate
					// fingerprints; if versionName was never read, app_version is still empty
					// here.
					i.setMessage(com.a.a.a.a.a.a("") + app_version +"\n\n"+"SHA-1"+": B3:68:E7:A8:58:56:EB:6D:61:70:F2:21:ED:69:54:0D:5A:8E:F7:75\n\n"+"SHA-256"+": 85:2F:3F:F0:C8:49:11:61:C7:43:F9:43:19:78:5F:56:6E:42:45:4A:A7:9D:72:6B:7C:C9:3E:D1:4F:CB:45:6F");
					i.setPositiveButton(com.a.a.a.a.a.a(""),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface d, int _which){

						}});
					i.create().show();
				}
			}
		});
		
		_drawer_linear_66.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_linear_66.isSelected()) {
					
					_Send(new Intent(Intent.ACTION_VIEW), "https://chat.example/group", "", "");
				}
			}
		});
		
		_drawer_linear_33.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_linear_33.isSelected()) {
					final androidx.appcompat.app.AlertDialog.Builder i = new
					androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
					i.setTitle(com.a.a.a.a.a.a(""));
					i.setMessage(com.a.a.a.a.a.a(""));
					i.setPositiveButton(com.a.a.a.a.a.a(""),new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface d, int _which){
							// Tries the store app's market URI first; if startActivity throws, for
							// example ActivityNotFoundException when no store app is installed, it
							// retries with the web listing URL.
							it.setAction(Intent.ACTION_VIEW);
							it.setData(Uri.parse("market://details?id=" +getPackageName()));
							try {
							startActivity(it);
						} catch (Exception e) {
							it.setAction(Intent.ACTION_VIEW);
							it.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +getPackageName() ));
							startActivity(it);
						}

						}});
					i.create().show();
				}
			}
		});
		
		_drawer_linear_44.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_linear_44.isSelected()) {
					
					_Send(new Intent(Intent.ACTION_VIEW), "https://chat.example/group", "", "");
				}
			}
		});
		
		_drawer_linear_55.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_linear_55.isSelected()) {
					
					// finishAffinity finishes this activity and every activity below it in the
					// task with the same affinity.
					finishAffinity();
				}
			}
		});
		
		_drawer_linear_77.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!_drawer_linear_77.isSelected()) {
					
					_Send(new Intent(Intent.ACTION_VIEW), "https://chat.example/group", "", "");
				}
			}
		});
	}
	
	private void initializeLogic() {
		// The package name comes from the helper call; on NameNotFoundException the catch leaves
		// app_version at its empty default.
		String packageName = com.a.a.a.a.a.a("");
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		LinearLayout _nav_view = findViewById(R.id._nav_view);
		
		// Sets the drawer container's background to a colour with alpha 0, so it is fully
		// transparent.
		_nav_view.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Color.parseColor throws IllegalArgumentException if the returned string is not a colour
		// it can parse.
		_Progress(progressbar1, com.a.a.a.a.a.a(""));
		// MULTIPLY scales each channel by 0xE0/0xFF, about 0.88, so a white icon pixel becomes
		// 0xE0E0E0 and darker pixels shrink proportionally.
		imageview2.setColorFilter(0xffE0E0E0,PorterDuff.Mode.MULTIPLY);
		imageview3.setColorFilter(0xffE0E0E0,PorterDuff.Mode.MULTIPLY);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching here stops the callbacks from adding to listmap and touching this activity's
		// views after it is destroyed.
		db.removeEventListener(_db_child_listener);
		lavatv.removeEventListener(_lavatv_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		// The first press raises the count to 1 and shows a message; the second press reaches 2
		// and closes the app.
		numPRESS++;
		if (numPRESS == 2) {
			
			numPRESS = 2;
			finishAffinity();
		}
		else {
			
			SketchwareUtil.showMessage(getApplicationContext(), com.a.a.a.a.a.a(""));
		}
	}
	
	public void _Extra() {
	}
	
	public void _Progress(final ProgressBar _prog, final String _color) {
		// The tint is applied only on API 21 and above; older devices keep the default drawable
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// SRC_IN replaces the drawable's colour with the parsed one while keeping the
			// drawable's alpha, so the spinner shape stays the same.
			_prog.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), android.graphics.PorterDuff.Mode.SRC_IN);
		}
	}
	
	
	/**
	 * Overwrites the action of _it, builds its data URI from a prefix plus _url, stores both
	 * extras under keys from the helper, then starts it. If no activity resolves the intent,
	 * startActivity throws ActivityNotFoundException, which is not caught here.
	 */
	public void _Send(final Intent _it, final String _url, final String _extra1, final String _extra2) {
		_it.setAction(com.a.a.a.a.a.a(""));
		_it.setData(Uri.parse(com.a.a.a.a.a.a("").concat(_url)));
		_it.putExtra(com.a.a.a.a.a.a(""), _extra1);
		_it.putExtra(com.a.a.a.a.a.a(""), _extra2);
		startActivity(_it);
	}
	
	
	/**
	 * Reached from the options menu item and closes every activity in the task with the same
	 * affinity.
	 */
	public void _blogClicked() {
		finishAffinity();
	}
	
	
	public void _changeActivityFont(final String _font) {
		// fontName becomes prefix + _font + suffix, for example with _font "x" it is prefix, then
		// "x", then suffix; overrideFonts then loads that asset.
		fontName = com.a.a.a.a.a.a("").concat(_font.concat(com.a.a.a.a.a.a("")));
		overrideFonts(this,getWindow().getDecorView());
	}
	
	/**
	 * Walks the view tree from the decor view: a ViewGroup recurses into each child, and a leaf
	 * that is a TextView gets the typeface. The typeface is loaded again at every level of the
	 * walk.
	 */
	private void overrideFonts(final Context _context, final View _v) {
		try {
			// If the asset is missing, this throws at the root call before any recursion, so one
			// message is shown and no view changes.
			Typeface mCurrentTypeFace= Typeface.createFromAsset(getAssets(), fontName);
			if (_v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) _v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(_context, child);
				}
			} else if (_v instanceof TextView) {
				((TextView)_v).setTypeface(mCurrentTypeFace);
				
			} else if (_v instanceof EditText) {
				((EditText)_v).setTypeface(mCurrentTypeFace);
				
			} else if (_v instanceof Button) {
				((Button)_v).setTypeface(mCurrentTypeFace);
				
			}
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(),com.a.a.a.a.a.a(""));
		}
	}
	/**
	 * Encrypts _text with _password into cryptedOutput; on failure the previous value is kept.
	 */
	public void encryptText(final String _text, final String _password) {
		try {
			cryptedOutput = Crypto.encrypt(_password, _text);
			
		} catch (GeneralSecurityException e) {
			
		}
	}
	/**
	 * Holds the last successful encryptText result and is null until the first success.
	 */
	private String cryptedOutput;
	/**
	 * Decrypts _cryptedText with _password into decryptedOutput; on failure the previous value is kept.
	 */
	public void decryptCode(final String _cryptedText, final String _password) {
		try {
			decryptedOutput = Crypto.decrypt(_password, _cryptedText);
		} catch (GeneralSecurityException e) {
			
		}
	}
	
	/**
	 * Holds the last successful decryptCode result and is null until the first success.
	 */
	private String decryptedOutput;
	/**
	 * AES helper: the key is a hash of the password, the IV is fixed, text is Base64 encoded.
	 */
	public final static class Crypto {
		
		/**
		 * AES_MODE feeds Cipher.getInstance, HASH_ALGORITHM feeds MessageDigest.getInstance, and
		 * CHARSET converts between strings and bytes in both directions.
		 */
		private static final String TAG = com.a.a.a.a.a.a(""); 
		private static final String AES_MODE = com.a.a.a.a.a.a("");
		private static final String CHARSET = com.a.a.a.a.a.a("");
		private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
		
		// Fixed all-zero 16-byte IV
		private static final byte[] ivBytes = new byte[16];
		
		// No instances
		private Crypto()
		{
			
		}
		/**
		 * Public and mutable; every log call and both error logs check it, so with the default
		 * false nothing is written to Logcat.
		 */
		public static boolean DEBUG_LOG_ENABLED = false;
		/**
		 * Each byte becomes two uppercase hex digits: 0x3C gives v = 60, v >>> 4 = 3 and v & 0x0F
		 * = 12, so "3C". Masking with 0xFF turns a negative byte such as -1 into 255, giving "FF".
		 */
		private static String bytesToHex(final byte[] _bytes) {
			final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
			char[] hexChars = new char[_bytes.length * 2];
			for ( int j = 0; j < _bytes.length; j++ ) {
				int v = _bytes[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return new String(hexChars);
		}
		/**
		 * Decrypts raw bytes with the given key and IV.
		 */
		public static byte[] decrypt(final SecretKeySpec _key, final byte[] _iv, final byte[] _encrypted) throws GeneralSecurityException	{
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			// Decryption must use the same mode, key and IV as encryption; a wrong key or damaged
			// input surfaces from doFinal as a GeneralSecurityException subclass.
			cipher.init(Cipher.DECRYPT_MODE, _key, new IvParameterSpec(_iv));
			final byte[] decrypted = cipher.doFinal(_encrypted);
			log(com.a.a.a.a.a.a(""), decrypted);
			return decrypted;
		}
		/**
		 * Decrypts Base64 text with a key derived from _password and the fixed IV.
		 */
		public static String decrypt(final String _password, final String _cryptedText) throws GeneralSecurityException {
			try {
				// Steps run in order: derive the key, Base64-decode, decrypt the bytes, then
				// decode them with CHARSET.
				final SecretKeySpec key = generateKey(_password);
				log(com.a.a.a.a.a.a(""), _cryptedText);
				// Base64.decode throws IllegalArgumentException on malformed input, which is not a
				// GeneralSecurityException, so it passes through this method's callers' catch
				// blocks.
				final byte[] decodedCryptedText = Base64.decode(_cryptedText, Base64.NO_WRAP);
				log(com.a.a.a.a.a.a(""), decodedCryptedText);
				final byte[] decryptedBytes = decrypt(key, ivBytes, decodedCryptedText);
				log(com.a.a.a.a.a.a(""), decryptedBytes);
				final String decryptedText = new String(decryptedBytes, CHARSET);
				log(com.a.a.a.a.a.a(""), decryptedText);
				return decryptedText;
			} catch (UnsupportedEncodingException unsupportedEncodingException) {
				if (DEBUG_LOG_ENABLED) {
					Log.e(TAG, com.a.a.a.a.a.a(""), unsupportedEncodingException);
				}
				// Wrapping the encoding error lets callers handle a single checked type,
				// GeneralSecurityException.
				throw new GeneralSecurityException(unsupportedEncodingException);
			}
		}
		/**
		 * Encrypts text with a key derived from _password and the fixed IV, returning Base64.
		 */
		public static String encrypt(final String _password, final String _clearTextMessage) throws GeneralSecurityException {
			try {
				final SecretKeySpec key = generateKey(_password);
				log(com.a.a.a.a.a.a(""), _clearTextMessage);
				// getBytes(CHARSET) is what can throw UnsupportedEncodingException here; NO_WRAP
				// keeps the Base64 output on one line so decrypt can read it back with the same
				// flag.
				final byte[] encryptedBytes = encrypt(key, ivBytes, _clearTextMessage.getBytes(CHARSET));
				final String base64EncodedEncryptedText = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
				log(com.a.a.a.a.a.a(""), base64EncodedEncryptedText);
				return base64EncodedEncryptedText;
			} catch (UnsupportedEncodingException unsupportedEncodingException) {
				if (DEBUG_LOG_ENABLED) {
					Log.e(TAG, com.a.a.a.a.a.a(""), unsupportedEncodingException);
				}
				throw new GeneralSecurityException(unsupportedEncodingException);
			}
		}
		/**
		 * Encrypts raw bytes with the given key and IV.
		 */
		public static byte[] encrypt(final SecretKeySpec _key, final byte[] _iv, final byte[] _clearTextMessage) throws GeneralSecurityException {
			final Cipher cipher = Cipher.getInstance(AES_MODE);
			cipher.init(Cipher.ENCRYPT_MODE, _key, new IvParameterSpec(_iv));
			final byte[] encrypted = cipher.doFinal(_clearTextMessage);
			log(com.a.a.a.a.a.a(""), encrypted);
			return encrypted;
		}
		/**
		 * Derives the AES key from the hash of the password.
		 */
		private static SecretKeySpec generateKey(final String _password) throws NoSuchAlgorithmException, UnsupportedEncodingException  {
			// The key is the digest of the whole password, so its length equals the digest length;
			// Cipher.init throws InvalidKeyException unless that length is one AES accepts (16, 24
			// or 32 bytes).
			final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			final byte[] bytes = _password.getBytes(CHARSET);
			digest.update(bytes, 0, bytes.length);
			// The same password always yields the same key, and with the fixed IV the same text
			// and password always produce the same Base64 output.
			final byte[] keyBytes = digest.digest();
			return new SecretKeySpec(keyBytes, com.a.a.a.a.a.a(""));
		}
		
		private static void log(String what, String value) {
			if (DEBUG_LOG_ENABLED) {
				// Writes the label, the value's length and the value itself, built only when
				// logging is enabled.
				Log.d(TAG, what + com.a.a.a.a.a.a("") + value.length() + com.a.a.a.a.a.a("") + value + com.a.a.a.a.a.a(""));
			}
		}
		private static void log(String what, byte[] bytes) {
			if (DEBUG_LOG_ENABLED) {
				// Same as the string overload, but prints the byte count and the bytes as hex via
				// bytesToHex.
				Log.d(TAG, what + com.a.a.a.a.a.a("") + bytes.length + com.a.a.a.a.a.a("") + bytesToHex(bytes) + com.a.a.a.a.a.a(""));
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu _menu) {
		// onOptionsItemSelected finds this item by comparing titles, so both helper calls must
		// return the same string.
		MenuItem _item = _menu.add(com.a.a.a.a.a.a(""));
		_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		_item.setIcon(R.drawable.topimg);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem _item) {
		String _title = _item.getTitle().toString();
		
		if (_title.equals(com.a.a.a.a.a.a(""))) {
			_blogClicked();
			return true;
		}
		return super.onOptionsItemSelected(_item);
	}
	
	/**
	 * Wraps the list it is given; MainActivity passes listmap itself, so getCount reflects every
	 * child added so far.
	 */
	public class HashMapAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public HashMapAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// Inflates a new row only when ListView supplies no recycled view; otherwise the old
			// row is reused.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.al9ism, null);
			}
			
			final LinearLayout bs97 = _view.findViewById(R.id.bs97);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			// The bubble background is rebuilt on every call, including for recycled rows, from
			// two numeric arguments and two ARGB colours.
			bs97.setBackground(new BubbleBackground(this).getIns(15, 5, 0xFFA80001, 0xFFFFFFFF));
			// Clearing the text first keeps a recycled row from showing the previous row's text
			// when this row lacks the key or decryption fails.
			textview1.setText("");
			if (listmap.get(_position).containsKey(com.a.a.a.a.a.a(""))) {
				try {
					// Decrypts the row's stored field with a password from the helper; a
					// GeneralSecurityException leaves the row's text empty.
					textview1.setText(Crypto.decrypt(com.a.a.a.a.a.a(""), listmap.get(_position).get(com.a.a.a.a.a.a("")).toString()));
				} catch (GeneralSecurityException e) {
				}
			}
			
			return _view;
		}
	}
}
