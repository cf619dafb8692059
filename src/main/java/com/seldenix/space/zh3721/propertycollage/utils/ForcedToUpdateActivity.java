/*
 * Shows an update prompt whose update button opens the "url" extra with ACTION_VIEW and whose
 * cancel button closes the screen. isForce is read once in onCreate. After that it controls three
 * things: whether cancel is visible, whether the screen closes after the update button, and
 * whether back is ignored.
 */
package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * The update prompt. Extras: "url" (where the new version is downloaded) and "force" ("true"
 * hides "以后再说" and ignores back, so the app can only be updated).
 */
public class ForcedToUpdateActivity extends AppCompatActivity {

    private boolean isForce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forced_to_update);
        // Touches outside the window don't close it, so only the buttons can.
        setFinishOnTouchOutside(false);
        Bundle bundle = getIntent().getExtras();
        final String url = bundle == null ? null : bundle.getString("url");
        // Only the exact text "true" makes it forced; a missing bundle or any other value leaves
        // it optional.
        isForce = bundle != null && "true".equals(bundle.getString("force"));
        View btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the url is missing or no app can open it, this throws; the toast is shown
                    // and the prompt stays.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toasty.normal(ForcedToUpdateActivity.this, "下载地址无效").show();
                    return;
                }
                // In forced mode the prompt stays open behind the launched app, so coming back
                // shows it again.
                if (!isForce) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back in forced mode keeps the screen up; otherwise the default handling
        // finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isForce) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
