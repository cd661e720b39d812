/*
 * Builds the verification screen from the app config's "screen_verification" entry: a Picasso
 * background, two link buttons driven by its view items, and an optional AdMob banner. The "get
 * code" button opens the link stored on the "button_get_verification_code" item. The install
 * button opens the "button_install" link only when the text field equals a fixed code; otherwise
 * it shows a toast. All setup runs in a posted Handler callback after setContentView. If no such
 * screen exists, setup is skipped and the buttons get no listeners.
 */
package ellario.llo.fnfmusic.third.verification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import ellario.llo.fnfmusic.App;
import ellario.llo.fnfmusic.R;
import ellario.llo.fnfmusic.data.api.model.Advertisement;
import ellario.llo.fnfmusic.data.api.model.Screen;
import ellario.llo.fnfmusic.data.api.model.ViewItem;
import ellario.llo.fnfmusic.data.api.model.ViewItemData;
import ellario.llo.fnfmusic.utils.CommonUtils;

public class VerificationActivity extends AppCompatActivity {
    private Screen verificationScreen;
    /**
     * Each of these two items is found by name in setUpView. It stays null until then, or if the
     * config has no item of that name.
     */
    private ViewItem getVerificationCodeButtonItem;
    private ViewItem installButtonItem;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_verification);
        handler.post(this::setUpView);
    }

    private void setUpView() {
        for(Screen screen : App.getAppConfig().getScreens()){
            if(screen.getName().equals("screen_verification")){
                verificationScreen = screen;
                break;
            }
        }

        if(verificationScreen != null){
            if(verificationScreen.getBackgroundType().equals("image")){
                if(verificationScreen.getBackground() != null){
                    ImageView background = findViewById(R.id.verification_background);
                    Picasso.get().load(verificationScreen.getBackground())
                            .into(background);
                }
            }

            // Unlike the screen lookup, this loop does not break, so when names repeat the last
            // matching item is kept.
            for(ViewItem viewItem : verificationScreen.getViewItems()){
                if(viewItem.getName().equals("button_get_verification_code")){
                    getVerificationCodeButtonItem = viewItem;
                }else if(viewItem.getName().equals("button_install")){
                    installButtonItem = viewItem;
                }
            }
            Button buttonGetVerificationCode = findViewById(R.id.get_verification_code_button);
            buttonGetVerificationCode.setOnClickListener(v -> {
                if(getVerificationCodeButtonItem != null){
                    // Opens only the first data entry with key "link" and a non-null value. If
                    // there is none, the tap does nothing.
                    for(ViewItemData viewItemData : getVerificationCodeButtonItem.getViewItemData()){
                        if(viewItemData.getKey().equals("link") && viewItemData.getValue() != null){
                            CommonUtils.openLink(this, viewItemData.getValue());
                            break;
                        }
                    }
                }
            });

            // Each advertisement that matches name, type and the "admob" provider adds its own
            // AdView to banner_container, so matching entries stack.
            for (Advertisement advertisement : verificationScreen.getAdvertisements()) {
                if (advertisement.getName().equals("verification_banner")
                        && advertisement.getType().equals("banner")) {
                    if (advertisement.getProvider().equals("admob")){
                        AdView adView = new AdView(this);
                        LinearLayout adContainer = findViewById(R.id.banner_container);
                        // Ad size and unit id are set before loadAd, as the Mobile Ads SDK
                        // requires. The request carries no extra targeting.
                        adView.setAdSize(AdSize.SMART_BANNER);
                        adView.setAdUnitId(advertisement.getAdId());
                        adContainer.addView(adView);
                        adView.loadAd(new AdRequest.Builder().build());
                    }
                }
            }

            Button buttonInstall = findViewById(R.id.verification_install_button);
            EditText editText = findViewById(R.id.editText);
            buttonInstall.setOnClickListener(v -> {
                // Input is compared exactly, with no trimming or case folding, so a trailing space
                // fails and falls through to the toast.
                if(!editText.getText().toString().isEmpty() && editText.getText().toString().equals("SJHA2SVAGY")) {
                    // Without a "button_install" view item there is no link to open.
                    if(installButtonItem != null){
                        for(ViewItemData viewItemData : installButtonItem.getViewItemData()){
                            if(viewItemData.getKey().equals("link") && viewItemData.getValue() != null){
                                CommonUtils.openLink(this, viewItemData.getValue());
                                break;
                            }
                        }
                    }
                }else{
                    // Any mismatch, including an empty field, shows the same message and opens
                    // nothing.
                    Toast.makeText(this, "Please get a verification code first", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


}
