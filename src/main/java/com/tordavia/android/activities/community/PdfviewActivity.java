/*
 * Shows a PDF loaded from a URL in a zoomable PDFView and offers a share button in the title bar.
 * The URL and title come from the launching intent built by newIntent and are kept across
 * recreation through the saved state. Sharing first strips session and user parameters from the
 * stored URL, then opens a ShareWebPopMenu whose extra Download entry hands that same URL to an
 * ACTION_VIEW intent. Activity results go to the Facebook CallbackManager used by the share menu.
 */
package com.tordavia.android.activities.community;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.CallbackManager;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.wdeo3601.pdfview.PDFView;

public class PdfviewActivity extends BaseActivity {

    private static final int FILECHOOSER_RESULTCODE = 256;

    private PDFView mPDFView;
    private String loadPath;
    private String title;

    private CallbackManager callbackManager;

    public static Intent newIntent(Context context, String title, String loadPath) {
        Intent intent = new Intent(context, PdfviewActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Path and title are filled before super.onCreate, so any setup run from that base call
        // already sees them.
        if (savedInstanceState != null) {
            loadPath = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_PATH");
            title = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_TITLE");
        } else {
            loadPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH");
            title = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_TITLE");
        }
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.activity_pdfview);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        outState.putString("com.tordavia.android.EXTRA_LOAD_TITLE", title);
    }

    @Override
    public void setupViews() {
        mPDFView = (PDFView) findViewById(R.id.pdf_view);
        // Keeps two pages on each side of the current one ready and allows zooming up to ten
        // times.
        mPDFView.setOffscreenPageLimit(2);
        mPDFView.isCanZoom(true);
        mPDFView.setMaxScale(10.0f);
        mPDFView.showPdfFromUrl(loadPath);

        setTitleRightImageViewVisiblity(View.VISIBLE);
        setTitleRightImageView(R.drawable.web_share, view -> {
            // Strip session and user parameters before sharing the link
            String sesessionId = CommonUtils.getSysMap(this, "SHARED_SESSION_ID");
            // The "&"-prefixed forms are removed first so the separator goes with them; the bare
            // forms catch a parameter sitting right after "?". For "...?userId=7&X-Session=abc"
            // the first pass leaves "...?userId=7" and the userId pass leaves "...?".
            loadPath = loadPath.replace("&X-Session=" + sesessionId, "");
            loadPath = loadPath.replace("&userId=" + CommonUtils.getCurrentUserId(), "");
            loadPath = loadPath.replace("userId=" + CommonUtils.getCurrentUserId(), "");
            loadPath = loadPath.replace("X-Session=" + sesessionId, "");
            // loadPath itself is overwritten above, so the stripped URL is what gets shared,
            // opened by Download and saved in instance state from now on.
            ShareWebPopMenu shareWebPopMenu = new ShareWebPopMenu(callbackManager, this, title, loadPath, null, "");
            shareWebPopMenu.setMenu(R.id.menu_2, R.string.Download, R.drawable.download, view1 -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadPath));
                startActivity(intent);
                shareWebPopMenu.dismiss();
            });
            shareWebPopMenu.show();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // Passes results from share screens started by the menu back to the Facebook SDK;
            // other request codes go nowhere else.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
