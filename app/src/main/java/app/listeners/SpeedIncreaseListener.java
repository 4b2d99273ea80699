/*
 * A click listener whose kind picks one of two jobs. Kind 0 raises the notes view's speed by 0.1,
 * up to a ceiling of 2.0, and refreshes the speed indicator text. Any other kind inflates a
 * buy-songs dialog for a MidiFilesFragment and finds its three cards. It shows the dialog full
 * screen with a transparent background and a fixed size, and gives each card a listener that
 * receives the dialog. If a card is missing from the inflated layout, a NullPointerException
 * naming that view's ID is thrown instead.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.billing.WindowImmersiveListener;
import app.calralio.BuyClickListener;
import app.calralio.FreeMidiLinkListener;
import app.calralio.StoragePermissionListener;
import app.fragments.MidiFilesFragment;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.Arrays;

import kotlin.text.StringsKt;

import views.ViewFinder;

public final class SpeedIncreaseListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SpeedIncreaseListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                NotesView notesView = mainActivity.getNotesView();
                notesView.setSpeed(notesView.getSpeed() + 0.1f);
                // The cap makes 2.0 the highest speed; for example, 1.95 becomes 2.05 and is then
                // set back to 2.0.
                if (mainActivity.getNotesView().getSpeed() > 2.0f) {
                    mainActivity.getNotesView().setSpeed(2.0f);
                }
                TextView textView = mainActivity.getComponents().speedIndicator;
                String string = mainActivity.getString(R.string.speed_x_text_indicator);
                String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(mainActivity.getNotesView().getSpeed())}, 1));
                // One decimal is formatted in the default locale and replaces the "%%%%" marker,
                // matching case exactly.
                textView.setText(StringsKt.replace(string, "%%%%", format, false));
                return;
            default:
                MidiFilesFragment midiFilesFragment = (MidiFilesFragment) this.owner;
                MidiFilesFragment.SongListLoader songListLoader = MidiFilesFragment.loader;
                LayoutInflater layoutInflater = midiFilesFragment.getLayoutInflater();
                View inflate = layoutInflater.inflate(R.layout.dialog_buy_songs, null, false);
                // missingId is set just before each lookup, so when a lookup returns null it still
                // holds that view's ID for the error at the end.
                int missingId = R.id.bProFrame;
                CardView cardView = (CardView) ViewFinder.findChildViewById(inflate, R.id.bProFrame);
                if (cardView != null) {
                    missingId = R.id.bSourceCodeFrame;
                    CardView freeMidiCard = (CardView) ViewFinder.findChildViewById(inflate, R.id.bSourceCodeFrame);
                    if (freeMidiCard != null) {
                        missingId = R.id.bSupportFrame;
                        CardView midiWorldCard = (CardView) ViewFinder.findChildViewById(inflate, R.id.bSupportFrame);
                        if (midiWorldCard != null) {
                            // The inflated root is cast to RelativeLayout and becomes the dialog's
                            // whole content.
                            RelativeLayout relativeLayout = (RelativeLayout) inflate;
                            Dialog dialog = new Dialog(midiFilesFragment.requireActivity());
                            dialog.setContentView(relativeLayout);
                            Window window = dialog.getWindow();
                            // Full-screen mode is applied to the dialog's own window, not the
                            // activity's: through the insets controller on API 30 and later, and
                            // through UI visibility flags before that.
                            if (Build.VERSION.SDK_INT >= 30) {
                                window.setDecorFitsSystemWindows(false);
                                WindowInsetsController windowInsetsController = window.getInsetsController();
                                if (windowInsetsController != null) {
                                    windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                                    windowInsetsController.setSystemBarsBehavior(2);
                                }
                            } else {
                                // immersive sticky full screen with hidden navigation
                                window.getDecorView().setSystemUiVisibility(5638);
                                window.getDecorView().setOnSystemUiVisibilityChangeListener(new WindowImmersiveListener(window));
                            }
                            Window window2 = dialog.getWindow();
                            if (window2 != null) {
                                // A transparent window background means only what the layout
                                // itself draws is visible around the content.
                                window2.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            Window window3 = dialog.getWindow();
                            if (window3 != null) {
                                // Width and height come from dimension resources, with the float
                                // pixel values truncated to whole pixels.
                                window3.setLayout((int) midiFilesFragment.getResources().getDimension(R.dimen.buy_songs_dialog_width), (int) midiFilesFragment.getResources().getDimension(R.dimen.dialog_btn_height));
                            }
                            // Each card listener receives the fragment and this dialog; the third
                            // listener also takes a 0 argument.
                            cardView.setOnClickListener(new StoragePermissionListener(midiFilesFragment, dialog));
                            freeMidiCard.setOnClickListener(new FreeMidiLinkListener(midiFilesFragment, dialog));
                            midiWorldCard.setOnClickListener(new BuyClickListener(midiFilesFragment, dialog, 0));
                            dialog.show();
                            return;
                        }
                    }
                }
                // This is reached only when a card lookup failed; the resource name from missingId
                // tells which view was absent.
                String resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
