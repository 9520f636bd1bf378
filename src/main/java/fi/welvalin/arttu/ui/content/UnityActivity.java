package fi.welvalin.arttu.ui.content;

import static fi.welvalin.arttu.ConstKt.BOOK;
import static fi.welvalin.arttu.util.LogKt.logD;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayerActivity;

import fi.welvalin.arttu.ArttuApp;
import fi.welvalin.arttu.R;
import fi.welvalin.arttu.library.MainActivity;
import fi.welvalin.arttu.models.Book;
import fi.welvalin.arttu.models.ContentType;
import fi.welvalin.arttu.models.EnumByOrdinalDeserializer;
import fi.welvalin.arttu.models.PiwikCustomEvent;
import fi.welvalin.arttu.models.PiwikEvent;
import fi.welvalin.arttu.models.PiwikEventToc;
import fi.welvalin.arttu.models.PiwikNavigatePage;
import fi.welvalin.arttu.ui.dialogs.LegacyARWarningDialog;
import fi.welvalin.arttu.util.ActivityLauncher;
import fi.welvalin.arttu.util.FileUtils;
import fi.welvalin.arttu.util.FlavorHelper;
import fi.welvalin.arttu.util.LogKt;
import fi.welvalin.arttu.util.PiwikInstanceNew;

/**
 * Hosts the Unity player for the Book passed in the launch intent. It covers the player with a
 * native loading screen until Unity reports it is ready, and its public methods are called back
 * from Unity. Two app-wide flags on ArttuApp drive onStart: the AR warning dialog shows while
 * seenArWarning is false, and the loading screen is built while seenNativeLoadingAnimation is
 * false; each flag is set true once its part is shown. Closing starts in onBackPressedFromUnity,
 * which unloads the player at most once. onUnityPlayerUnloaded then brings MainActivity to the
 * front. Unity passes JSON strings that are parsed here and forwarded to tracking or content
 * launching.
 */
public class UnityActivity extends UnityPlayerActivity {

    /**
     * One parser shared by all instances; it is used only in playContent.
     */
    private static final JsonParser parser = new JsonParser();

    private Book book;
    private View loadingScreen;
    private VideoView videoView;
    /**
     * Guards against unloading twice. It is set true on the first unload and cleared in onCreate
     * and onUnityPlayerUnloaded.
     */
    private Boolean blockOtherUnityCloseActions =false;
    private Book getBookExtra(Intent intent) {
        // The extras need Book's class loader before the parcelable can be read back. The result
        // is null when the intent has no BOOK extra.
        intent.setExtrasClassLoader(Book.class.getClassLoader());

        // API 33 and above use the typed overload; older releases only have the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return intent.getParcelableExtra(BOOK, Book.class);
        else
            return intent.getParcelableExtra(BOOK);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        book = getBookExtra(getIntent());
        logD("D","==== ON CREATE OK !");
        blockOtherUnityCloseActions =false;

    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Book b = getBookExtra(intent);
        // An intent without a book leaves the current one in place instead of clearing it.
        if (b != null) {
            book = b;
        }
    }

    @Override
    protected void onDestroy() {
        logD("D","==== On destroy unity activity");
       super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!ArttuApp.Companion.app().getSeenArWarning()) {
                showWarningDialog();
        }

        // The flag is set true in inflateProgressBar and reset in onBackPressedFromUnity. So a
        // later onStart in the same session, such as returning from a launched content activity,
        // does not add a second loading screen.
        if(!ArttuApp.Companion.app().getSeenNativeLoadingAnimation()) {
            initUnityFrame();
        }
    }

    private void initUnityFrame() {
        inflateProgressBar();
    }



    private void showWarningDialog() {
        LegacyARWarningDialog dialog = new LegacyARWarningDialog(this);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width, height sized to the dialog's content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        // The flag is set as soon as the dialog is shown, not when it is dismissed.
        ArttuApp.Companion.app().setSeenArWarning(true);
    }

    private void adjustLoadingImageSize(View parent) {

        LinearLayout loadingLayout = parent.findViewById(R.id.loadingScreen);
        ImageView loadingLogo = parent.findViewById(R.id.imageView4);

        // Posting waits until the layout is measured, since width and height read 0 before that.
        // For a 1080x1920 layout, minScale is 1080 and the logo becomes 540 square.
        loadingLayout.post(new Runnable() {
            @Override
            public void run() {
                int minScale = Math.min(loadingLayout.getWidth(),loadingLayout.getHeight());
                // Length of loading logo:
                int logoSize = (int) (minScale * 0.5f);
                ViewGroup.LayoutParams params = loadingLogo.getLayoutParams();
                // Change the width and height of the imageView
                params.width = logoSize;
                params.height = logoSize;
                loadingLogo.setLayoutParams(params);
            }
        });


    }


    private void inflateProgressBar() {
        // Inflated without a parent, then added to the Unity player view so that it lies over the
        // Unity content.
        loadingScreen = getLayoutInflater().inflate(R.layout.progress_bar_frame, null);
        // The same id, loadingIndicator, is read as a VideoView in one branch and as a
        // ContentLoadingProgressBar in the other. The layout used by each flavor must hold the
        // matching view type at that id.
        if(FlavorHelper.INSTANCE.getUseArttuAnimation()) {
            videoView = loadingScreen.findViewById(R.id.loadingIndicator);
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/arttu_walk_cycle"));
            mUnityPlayer.addView(loadingScreen);
            // Looping can only be set on the MediaPlayer once it is prepared, so it is done in
            // this callback.
            videoView.setOnPreparedListener(mp ->  {
                mp.setLooping(true);
            });

            videoView.animate().alpha(1f);
            videoView.seekTo(0);
            videoView.start();
        }else{
            ContentLoadingProgressBar progressBar = loadingScreen.findViewById(R.id.loadingIndicator);

            // size the logo to half of the smaller side of the loading screen
            adjustLoadingImageSize(loadingScreen);
            mUnityPlayer.addView(loadingScreen);
            progressBar.show();
        }
        // Set here so that later onStart calls skip building the screen until a close resets the
        // flag.
        ArttuApp.Companion.app().setSeenNativeLoadingAnimation(true);
    }

    /**
     * Saves an image captured in Unity to the gallery
     */
    public synchronized void onImageCaptured(final String fileName){

        // Unity may call this off the UI thread. The lock only covers posting the work. A failure
        // while saving is reported through the log.
        runOnUiThread(() ->  {
            try{
                FileUtils.INSTANCE.saveImageToGallery(this, fileName);
            }catch (Throwable t){
                // The failure is only logged; Unity gets no result back from this method.
                LogKt.logE("UnityActivity",t,"Failed to save the captured image");
            }
        });
    }

    /**
     * Called by Unity once it is initialized; removes the native loading screen
     */
    public void onUnityInitialized() {
        runOnUiThread(() ->  {
            // videoView is assigned only in the animation flavor, so the progress-bar flavor skips
            // this step.
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
            }
            loadingScreen.setVisibility(View.GONE);
            // Removing the overlay from the player view uncovers the Unity content underneath.
            mUnityPlayer.removeView(loadingScreen);
        });
    }

    /**
     * Broadcast intent to unlock the current book
     */
    public void setUnlockStatusForCurrentBook(){
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // app process. The book's code travels under the key bookId.
        Intent newIntent = new Intent("fi.welvalin.arttu.UNLOCK_BOOK");
        newIntent.putExtra("bookId", book.getBookCode());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(newIntent);
    }

    /**
     *
     * @param args ( json payload)
     * Pass a JSON payload to native code to send events to piwik
     */
    public void sendPiwikEvent(String args)  {
        try{
            // Each of the three enum types is read by ordinal. For example,
            // {"eventName":0,"navigatePage":1} gives SWIPE_BOOK with NEXT_PAGE, and every other
            // field stays null.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(PiwikCustomEvent.class, new EnumByOrdinalDeserializer<>(PiwikCustomEvent.class)).
                    registerTypeAdapter(PiwikNavigatePage.class, new EnumByOrdinalDeserializer<>(PiwikNavigatePage.class)).
                    registerTypeAdapter(PiwikEventToc.class, new EnumByOrdinalDeserializer<>(PiwikEventToc.class)).
                    create();

            PiwikEvent event =gson.fromJson(args,PiwikEvent.class);

            // A missing eventName is null and makes the switch throw. An out-of-range ordinal
            // already throws during parsing. Both reach the catch below.
            switch (event.eventName) {
                case SWIPE_BOOK:
                    // The swipe and navigate events send navigatePage, the table-of-contents event
                    // sends tocStatus, and the scan event sends neither.
                    PiwikInstanceNew.getInstance().swipeBookPage(event.navigatePage, event.bookID, event.bookTitle, event.pageNumber);
                    break;
                case NAVIGATE_BOOK:
                    PiwikInstanceNew.getInstance().navigateBookPage(event.navigatePage, event.bookID, event.bookTitle, event.pageNumber);
                    break;
                case TABLE_CONTENTS_BOOK:
                    PiwikInstanceNew.getInstance().tableOfContentsBookPage(event.tocStatus, event.bookID, event.bookTitle, event.pageNumber);
                    break;
                case SCAN_BOOK_PAGE:
                    PiwikInstanceNew.getInstance().scanBookPage(event.bookID, event.bookTitle, event.pageNumber);
                    break;
                default:
                    break;
            }
        }catch (Throwable t){
            // Every parse or tracking failure is logged and swallowed, so no exception reaches the
            // caller.
            LogKt.logE("UnityActivity",t,"Failed to parse sendPiwikEvent JSON");
        }
    }

    /**
     * Opens the content linked from a page in Unity and tracks it
     * @param contentInfo
     */
    public void playContent(String contentInfo, String contentMetadata) {
        try{
            // Both strings must be JSON objects; otherwise getAsJsonObject throws and the call is
            // caught and logged.
            JsonObject json = parser.parse(contentInfo).getAsJsonObject();
            JsonObject metadata = parser.parse(contentMetadata).getAsJsonObject();

            // A missing contentType or url key makes get return null and the next call throw,
            // which is also caught.
            ContentType contentType = ContentType.Companion.from(json.get("contentType").getAsString());
            String url = json.get("url").getAsString();

            Intent intent = ActivityLauncher.INSTANCE.intentFor(this, contentType, url, book);
            // Tracking runs before the null check, so the content is recorded even when intentFor
            // returns no intent for its type.
            PiwikInstanceNew.getInstance().consumeContent(book,json,metadata);

            if (intent != null) {
                startActivity(intent);
            }
        }catch (Throwable t){
            LogKt.logE("UnityActivity",t,"Failed to parse playContent JSON");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logD("D","===== on Detached from window");
    }

    @Override
    public void onUnityPlayerUnloaded() {
        super.onUnityPlayerUnloaded();
        logD("D","====== On unity player unloaded");
        // Cleared so that a later onBackPressedFromUnity can unload again.
        blockOtherUnityCloseActions =false;
        Intent launchIntent = new Intent(this,MainActivity.class);
        // The two flags are distinct bits, so adding them equals OR-ing them. An existing
        // MainActivity in the task is brought forward rather than created anew.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(launchIntent);
    }

    @Override
    public void onBackPressed() {
        // the unity player is unloaded only through onBackPressedFromUnity
        logD("D","==== on back pressed Android");
    }

    /**
     * Called from unity to unload the player
     */
    public void onBackPressedFromUnity() {
        logD("D", "  ==== onBackPressedUnity will prepare to unload");
        // Reset first, even when the unload is blocked, so the next start of this activity shows
        // the loading screen again.
        ArttuApp.Companion.app().setSeenNativeLoadingAnimation(false);

        // Repeated calls while an unload is pending are ignored until onUnityPlayerUnloaded clears
        // the guard.
        if(!blockOtherUnityCloseActions) {
            logD("D", "==== I am unloading the unity player");
            blockOtherUnityCloseActions =true;
            mUnityPlayer.unload();
        }else{
            logD("D", "====== i am blocking other actions ");
        }
    }
}
