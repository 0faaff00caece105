/*
 * Plays one video stream whose link, user agent and HLS flag arrive encrypted in the launching
 * Intent, and shows interstitial ads from either AdMob or AppLovin MAX. onCreate binds views and
 * attaches a Firebase child listener, then initializeLogic decrypts the extras through CryptoUtil,
 * builds an HLS or progressive media source, starts playback and requests ads from both networks.
 * Database children fill the shared fields controls and admobs; controls then decides which
 * network the player buttons and the back press use. The lifecycle callbacks pause, resume and
 * release the player, and detach the database listener.
 */
package com.galbera.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ExoplayerActivity extends AppCompatActivity {
	
	/**
	 * The database instance and the LAVAADS reference built from it are obtained during
	 * construction, before onCreate runs.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	
	private RelativeLayout linear1;
	PlayerView player_view;
	ProgressBar progressbar1;
	private ImageView btFullScreen;
	
	/**
	 * The fullscreen button toggles this flag. It starts false, so the first press requests
	 * portrait.
	 */
	boolean isPortrait = false;
	/**
	 * A value of 0 means the next zoom tap resets the view to 1x scale, and any other value means
	 * it scales to 1.5x. Because it starts at 0, the first tap keeps the normal size and the
	 * second tap zooms.
	 */
	double zoom = 0;
	
	private RequestNetwork manage_internet;
	private RequestNetwork.RequestListener _manage_internet_request_listener;
	/**
	 * Results of encryptText and decryptCode. They keep their previous value when the cipher call
	 * throws.
	 */
	private String cryptedOutput;
	private String decryptedOutput;
	/**
	 * These defaults stay in place for any extra whose decryption throws. An empty link still
	 * reaches Uri.parse.
	 */
	private String link = "";
	private String userAgent = "";
	private boolean isM3U = false;
	AlertDialog.Builder alertDialogBuilder;
	/**
	 * Set from a database child and overwritten by the cast button. The ad-showing branches in the
	 * button handlers and onBackPressed compare against it.
	 */
	String controls = "";
	
	/**
	 * Ad unit id for InterstitialAd.load. It stays empty until its database child is delivered.
	 */
	String admobs = "";
	
	/**
	 * Non-null only from a successful load until that ad is dismissed or fails to show. Every show
	 * call checks it first.
	 */
	InterstitialAd mInterstitialAd;
	MaxInterstitialAd interstitialAd;
	int retryAttempt;
	
	
	private SimpleExoPlayer player;
	Intent intent = new Intent();
	private ChildEventListener _LAVAADS_child_listener;
	/**
	 * Child listener target. It is attached in initialize and removed in onDestroy.
	 */
	private DatabaseReference LAVAADS = _firebase.getReference(com.a.a.a.a.a.a(""));
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.exoplayer);
		// initialize must run first: initializeLogic and _buttonsLogic dereference the views it
		// looks up.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		// The Mobile Ads SDK is initialized before initializeLogic issues its first interstitial
		// load.
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		player_view = findViewById(R.id.player_view);
		progressbar1 = findViewById(R.id.progressbar1);
		
		manage_internet = new RequestNetwork(this);
		alertDialogBuilder = new AlertDialog.Builder(this);
		// Only the error callback acts, by showing a toast-style message. Start and completion are
		// ignored.
		_manage_internet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onRequestStarted(String _param1) {
				
			}
			
			@Override
			public void onRequestCompleted(String _param1, String _param2) {
				
			}
			
			@Override
			public void onRequestError(String _param1, final String _param2) {
				
				SketchwareUtil.showMessage(getApplicationContext(), com.a.a.a.a.a.a(""));
			}
		};
		_LAVAADS_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// onChildAdded fires once for each existing child and then for each new one. Each
				// child is read as a map of field names to values.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// When this child arrives, interAdMob uses whatever admobs holds at that moment.
				// The result therefore depends on whether the admobs child was delivered earlier.
				if (_childKey.equals(com.a.a.a.a.a.a(""))) {
					controls = _childValue.get(com.a.a.a.a.a.a("")).toString();
					if (controls.equals(com.a.a.a.a.a.a(""))) {
						AppLovinSdk.initializeSdk(ExoplayerActivity.this, configuration -> {
						});
					} else {
						interAdMob();
					}
				}
				if (_childKey.equals(com.a.a.a.a.a.a(""))) {
					// Only stored here. The next interAdMob call picks it up.
					admobs = _childValue.get(com.a.a.a.a.a.a("")).toString();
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
		LAVAADS.addChildEventListener(_LAVAADS_child_listener);
	}
	
	private void initializeLogic() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// Display cutouts and sticky immersive mode are applied only on API 28 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		// The three extras are decrypted in order. If one throws, the fields after it keep their
		// defaults while the earlier ones stay set. isM3U is true only when its decrypted text
		// equals the compared string exactly.
		try {
			link = CryptoUtil.decrypt(com.a.a.a.a.a.a(""), getIntent().getStringExtra(com.a.a.a.a.a.a("")));
			userAgent = CryptoUtil.decrypt(com.a.a.a.a.a.a(""), getIntent().getStringExtra(com.a.a.a.a.a.a("")));
			isM3U = CryptoUtil.decrypt(com.a.a.a.a.a.a(""), getIntent().getStringExtra(com.a.a.a.a.a.a("")))
		.equals(com.a.a.a.a.a.a(""));
						
		} catch (GeneralSecurityException e) {

		}
		
// Needs player_view's controller layout, which contains the custom buttons, to be inflated
// already.
_buttonsLogic();
	
		// you can change the color in this function
		_Progress(progressbar1, com.a.a.a.a.a.a(""));
		
		// Adaptive track selection uses the bandwidth meter to choose renditions when the source
		// offers several.
		player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())), new DefaultLoadControl());
		Uri uri = Uri.parse(link);
		MediaSource mediaSource;
		// HLS playlists go through buildMediaSource. Every other link is read as a single
		// progressive file over HTTP with the decrypted user agent.
		if (isM3U) {
			mediaSource = buildMediaSource(uri);
		} else {
			mediaSource = new ExtractorMediaSource(
					uri,
					new DefaultHttpDataSourceFactory(userAgent),
					new DefaultExtractorsFactory(),
					null,
					null
			);
		}
		
		
		player_view.setPlayer(player);
		player_view.setKeepScreenOn(true);
		player.prepare(mediaSource);
		player.setPlayWhenReady(true);
		// The listener is added after prepare and still receives the later move to STATE_READY.
		// That hides the spinner only while playWhenReady is true.
		player.addListener(new Player.EventListener() {
			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
					// The player is ready to play the video
					
					progressbar1.setVisibility(View.GONE);
					
				}
			}
		
			
		});
		
// This first load can run before the admobs child arrives, in which case it uses the empty
// default.
interAdMob();
				
// The mediation provider is set before initializeSdk. After that, the MAX interstitial is created
// and its first ad is loaded.
AppLovinSdk.getInstance(this).setMediationProvider(com.a.a.a.a.a.a(""));
AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
  @Override
  public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
  }
});

_CreateApplovinInterstitial(com.a.a.a.a.a.a(""));
	}
	
	/**
	 * AES helpers keyed by a hash of a passphrase. Data is Base64 with NO_WRAP on the outside, and
	 * ivBytes, a 16-byte array that is never written, is passed as the IV to every call.
	 */
	public static final class CryptoUtil {

    private static final String TAG = com.a.a.a.a.a.a("");
    private static final String AES_MODE = com.a.a.a.a.a.a("");
    private static final String CHARSET = com.a.a.a.a.a.a("");
    private static final String HASH_ALGORITHM = com.a.a.a.a.a.a("");
    /**
     * Shared by all encrypt and decrypt calls, so the same key and plaintext always give the same
     * ciphertext.
     */
    private static final byte[] ivBytes = new byte[16];

    /**
     * Gates all logging in this class. While it is false, neither log method builds its message.
     */
    public static boolean DEBUG_LOG_ENABLED = false;

    private CryptoUtil() {
    }

    /**
     * Masking with 0xFF keeps negative bytes from indexing out of range. For example, byte -1
     * gives v=255, which maps to "FF", and byte 10 maps to "0A". The output is always twice the
     * input length.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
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
     * Hashes cKey into a key, Base64-decodes data and decrypts it, then reads the bytes as text in
     * CHARSET. A charset failure is wrapped so callers catch only GeneralSecurityException.
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
     * here.
     */
    public static String decrypt(String cKey, String data) throws GeneralSecurityException {
        try {

            SecretKeySpec skeySpec = generateKey(cKey);
            log(com.a.a.a.a.a.a(""), data);
            byte[] decodedBytes = Base64.decode(data, Base64.NO_WRAP);
            log(com.a.a.a.a.a.a(""), decodedBytes);
            byte[] original = decrypt(skeySpec, ivBytes, decodedBytes);
            log(com.a.a.a.a.a.a(""), original);
            String originalString = new String(original, CHARSET);
            log(com.a.a.a.a.a.a(""), originalString);
            return originalString;
        } 
        catch (UnsupportedEncodingException ex) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, com.a.a.a.a.a.a(""), ex);

            throw new GeneralSecurityException(ex);
        }
    }

    /**
     * A new Cipher is created for each call. Wrong keys or corrupt input usually surface from
     * doFinal as BadPaddingException or IllegalBlockSizeException, both of which are
     * GeneralSecurityException.
     */
    public static byte[] decrypt(SecretKeySpec skeySpec, byte[] ivBytes, byte[] encrypted) throws GeneralSecurityException {

        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));

        byte[] decrypted = cipher.doFinal(encrypted);
        log(com.a.a.a.a.a.a(""), decrypted);
        return decrypted;
    }

    /**
     * The inverse of decrypt(String, String): data is encoded with CHARSET, encrypted with the
     * hashed key and shared IV, and returned as NO_WRAP Base64.
     */
    public static String encrypt(String cKey, String data) throws GeneralSecurityException {
        try {

            SecretKeySpec skeySpec = generateKey(cKey);
            log(com.a.a.a.a.a.a(""), data);
            byte[] dataBytes = data.getBytes(CHARSET);
            byte[] encryptedBytes = encrypt(skeySpec, ivBytes, dataBytes);
            String base64EncryptedBytes = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            log(com.a.a.a.a.a.a(""), base64EncryptedBytes);
            return base64EncryptedBytes;
        } 
        catch (UnsupportedEncodingException ex) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, com.a.a.a.a.a.a(""), ex);
            throw new GeneralSecurityException(ex);
        }
    }

    public static byte[] encrypt(SecretKeySpec skeySpec, byte[] ivBytes, byte[] dataBytes) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));

        byte[] encryptedBytes = cipher.doFinal(dataBytes);
        log(com.a.a.a.a.a.a(""), encryptedBytes);
        return encryptedBytes;
    }

    /**
     * The digest output becomes the key bytes unchanged, so the key length equals the digest
     * length of HASH_ALGORITHM. That length must be valid for the algorithm named in
     * SecretKeySpec.
     */
    private static SecretKeySpec generateKey(String cKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] bytes = cKey.getBytes(CHARSET);
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        log(com.a.a.a.a.a.a(""), key);
        return new SecretKeySpec(key, com.a.a.a.a.a.a(""));
    }

    /**
     * Logs the label, the string's length and the value.
     */
    private static void log(String what, String value) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + com.a.a.a.a.a.a("") + value.length() + com.a.a.a.a.a.a("") + value + com.a.a.a.a.a.a(""));
    }

    /**
     * Logs the byte count and the hex form produced by bytesToHex.
     */
    private static void log(String what, byte[] bytes) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + com.a.a.a.a.a.a("") + bytes.length + com.a.a.a.a.a.a("") + bytesToHex(bytes) + com.a.a.a.a.a.a(""));
    }
}
	
	public void _Extra() {
		
	}
	
	/**
	 * Requests one AdMob interstitial for the unit in admobs. When the ad is dismissed, it clears
	 * the reference and calls itself, so each shown ad is followed by a new request. A failed show
	 * or a failed load only clears the reference.
	 */
	final void interAdMob(){
		
			AdRequest adRequest = new AdRequest.Builder().build();
			
			InterstitialAd.load( this, admobs, adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					// The mInterstitialAd reference will be null until
					// an ad is loaded.
					mInterstitialAd = interstitialAd;
					
					mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							mInterstitialAd = null;
							interAdMob();
						}
						
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// Called when fullscreen content failed to show.
							// Make sure to set your reference to null so you don't
							// show it a second time.
							mInterstitialAd = null;
						}
						
						@Override
						public void onAdShowedFullScreenContent() {
							// Called when fullscreen content is shown.
						}
					});
				}
				
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					// Handle the error
					mInterstitialAd = null;
				}
			});
			
	}
	
	/**
	 * Creates the MAX interstitial for the given unit and loads it once. The listener callbacks
	 * take no action, so isReady alone tells callers whether an ad can be shown.
	 */
	public void _CreateApplovinInterstitial(final String _adUnitId) {
		interstitialAd = new MaxInterstitialAd(_adUnitId, this);
		interstitialAd.setListener(new MaxAdListener() {
			   @Override public void onAdLoaded(MaxAd ad) {
			    // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
			   }
			   
			   @Override public void onAdLoadFailed(String adUnitId, MaxError error) {
			      // Interstitial ad failed to load
			   }

			   @Override public void onAdDisplayed(MaxAd ad) {}
			   @Override public void onAdClicked(MaxAd ad) {}

			   @Override public void onAdHidden(MaxAd ad)
			   {
			      // Interstitial ad is hidden
			    }

			   @Override public void onAdDisplayFailed(MaxAd ad, MaxError error)
			   {
			      // Interstitial ad failed to display
			   }
			  });
			        
			  // Load the first ad
			        interstitialAd.loadAd();
	}
	
	
	public void _Progress(final ProgressBar _progressBar, final String _hexColor) {
		// Tints the indeterminate spinner on API 21 and above. Color.parseColor throws
		// IllegalArgumentException for text it cannot parse.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){_progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_hexColor),PorterDuff.Mode.SRC_IN);}
		
		
	}
	
	
	/**
	 * The four buttons are looked up inside player_view, so the controller layout must contain
	 * these ids or setOnClickListener fails on null. interstitialAd is assigned at the end of
	 * initializeLogic, before any click can arrive.
	 */
	public void _buttonsLogic() {
		ImageView dlna = player_view.findViewById(R.id.dlna);
		ImageView cast = player_view.findViewById(R.id.cast);
		ImageView fs = player_view.findViewById(R.id.bt_fullscreen);
		ImageView zoomButton = player_view.findViewById(R.id.zoom);
		
		dlna.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
				// Matching controls shows the AdMob ad if one is loaded. Otherwise the MAX ad is
				// shown, but only when it is ready.
				if(controls.equals(com.a.a.a.a.a.a(""))) {
					if (mInterstitialAd != null) {
					  mInterstitialAd.show(ExoplayerActivity.this);
					} 
					} else {
					        if (interstitialAd.isReady()) {
						        interstitialAd.showAd();
					 
				        }
				}
				
			}
		});
		
		cast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Overwrites the shared controls value before the comparison below. This also
				// changes which network later taps and the back press use.
				controls = com.a.a.a.a.a.a("");
				cast.setImageResource(R.drawable.ic_mr_button_disconnected_light);
				
				if(controls.equals(com.a.a.a.a.a.a(""))) {
					if (mInterstitialAd != null) {
					  mInterstitialAd.show(ExoplayerActivity.this);
					} 
					} else {
					        if (interstitialAd.isReady()) {
						        interstitialAd.showAd();
					 
				        }
				}
				
			}
		});
		
		fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if(controls.equals(com.a.a.a.a.a.a(""))) {
					if (mInterstitialAd != null) {
					  mInterstitialAd.show(ExoplayerActivity.this);
					} 
					} else {
					        if (interstitialAd.isReady()) {
						        interstitialAd.showAd();
					 
				        }
				}
				
				// Flips between landscape and portrait and records the new state for the next
				// press.
				if (isPortrait) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					isPortrait = false;
				}else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					isPortrait = true;
				};
			}
		});
		
		zoomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
				// Scale is applied to the whole view around its centre, so at 1.5x the edges are
				// cut off by the parent.
				if (zoom == 0) {
				// Reset the player view to its normal size
				player_view.setScaleX(1.0f);
				player_view.setScaleY(1.0f);
				
				// Update the scaling variable
				zoom = 1.0;
				}
				else{
				// Scale the player view to 1.5x in both dimensions
				player_view.setScaleX(1.5f);
				player_view.setScaleY(1.5f);
				
				// Update the scaling variable
				zoom = 0;
				
				}
			}
		});
	}
	
	
	public void _extra() {
	}
	
	
	public void _extraAd() {
	}
	
	
	/**
	 * CryptoUtil takes the key first, so the arguments are swapped here. Any failure leaves
	 * decryptedOutput unchanged.
	 */
	public void decryptCode(final String _code, final String _password) {
		
		try {
				
				
					decryptedOutput = CryptoUtil.decrypt(_password,_code);
				
				
			} catch (GeneralSecurityException e) {
				
			}
	}
	
	
	/**
	 * Same argument swap as decryptCode. On failure, cryptedOutput keeps its old value.
	 */
	public void encryptText(final String _code, final String _password) {
		try {
			
			
				cryptedOutput = CryptoUtil.encrypt(_password, _code); 
			
			
		} catch (GeneralSecurityException e) {
			
		}
	}


	@Override
	public void onBackPressed() {
		
		   // The first check shows a loaded AdMob ad and requests a new one. The second check
		   // shows a ready MAX ad and sets an orientation. finish runs in every case, without
		   // calling super.onBackPressed.
		   if(controls.equals(com.a.a.a.a.a.a(""))) {
					if (mInterstitialAd != null) {
					  mInterstitialAd.show(ExoplayerActivity.this);
					} 
					interAdMob();
					} 
		   
		   if(controls.equals(com.a.a.a.a.a.a(""))) {
			        if (interstitialAd.isReady()) {
				        interstitialAd.showAd();
			 
		        }
		
		
		
		if (isPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isPortrait = true;
			
        } 
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isPortrait = false;
			 
        }
        }
		   finish();
        
	}
	@Override
	public void onPause() {
		super.onPause();
		// Only pauses playback. The player and its buffer are kept so that onRestart can resume.
		if (player != null)
		{
			player.setPlayWhenReady(false);
			player.getPlaybackState();
			
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener stops database callbacks from reaching this destroyed activity.
		LAVAADS.removeEventListener(_LAVAADS_child_listener);
		if (player != null)
		{
			// The view is detached before release. Setting player to null makes the guards in
			// onPause and onRestart skip it afterwards.
			player_view.setPlayer(null);
			player.release();
			player = null;
		}
	}
	
	void nothing(){
			
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if (player != null)
		{
			// Resumes playback when the activity returns from the stopped state.
			player.setPlayWhenReady(true);
			player.getPlaybackState();
			
		}
		
	}
	
	private MediaSource buildMediaSource(Uri uri) {
		// DefaultDataSourceFactory sends userAgent on HTTP requests and also handles local and
		// content URIs for the playlist and its segments.
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
		return new HlsMediaSource.Factory(dataSourceFactory)
		.createMediaSource(uri);
	}
}
