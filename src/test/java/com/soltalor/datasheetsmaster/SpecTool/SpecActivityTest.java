/*
 * These tests open the specs screen from the main screen's spec button with a part number. They
 * wait until its card list gets an adapter or a toast appears, then check the title, each card's
 * listed specs, the grey placeholder for a part without specs, the not-found toast, the offline
 * error dialog and the Up button.
 */
package com.soltalor.datasheetsmaster.SpecTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltalor.datasheetsmaster.AppCase;
import com.soltalor.datasheetsmaster.R;
import com.soltalor.datasheetsmaster.stubs.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class SpecActivityTest extends AppCase {

    private RecyclerView specs(String part) throws InterruptedException {
        press(part, R.id.main_spec);
        SpecActivity spec = follow(SpecActivity.class);
        assertEquals("Specs : " + part, spec.getSupportActionBar().getTitle());
        RecyclerView cards = spec.findViewById(R.id.octo_specView);
        // A search with no hits shows a toast and never sets the adapter, so waiting on the
        // adapter alone would run out the full timeout.
        Host.idleUntil(() -> cards.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return cards;
    }

    @Test
    public void showsTheListedSpecsOfEachPart() throws Exception {
        RecyclerView cards = specs("LM317");
        assertEquals(2, cards.getAdapter().getItemCount());
        // The child count needs a layout pass, which idle() provides.
        idle();
        assertTrue(cards.getHeight() > 0);
        assertEquals(2, cards.getChildCount());
        View card = row(cards, 0);
        assertEquals("LM317", text(card, R.id.specTitle));
        assertEquals("Texas Instruments", text(card, R.id.specBrand));
        assertEquals("* Desc :: Adjustable positive voltage regulator, 1.5 A", text(card, R.id.specDesc));
        // Each spec becomes one "- name : value" line in a fixed order. The second card lists only
        // three of the five, so specs a part lacks are left out rather than shown empty.
        assertEquals("- Voltage Rating (DC) : 40 V\n- Case/Package : TO-220\n- Mounting Style : Through Hole\n"
                + "- Lifecycle Status : Production\n- RoHS Status : Compliant\n", text(card, R.id.specitems));
        assertEquals("- Case/Package : TO-220\n- Lifecycle Status : Production\n- RoHS Status : Compliant\n",
                text(row(cards, 1), R.id.specitems));
    }

    @Test
    public void partWithoutListedSpecsShowsTheGreyPlaceholder() throws Exception {
        View card = row(specs("NE555"), 0);
        TextView items = card.findViewById(R.id.specitems);
        assertEquals("No Technical Specs informations\n", items.getText().toString());
        // The placeholder is drawn in gray, and a part without a description hides the description
        // view.
        assertEquals(Color.GRAY, items.getCurrentTextColor());
        assertEquals(View.GONE, card.findViewById(R.id.specDesc).getVisibility());
    }

    @Test
    public void anItemWithoutSpecsShowsThePlaceholderBesideTheOtherItems() throws Exception {
        RecyclerView cards = specs("NE5");
        assertEquals(2, cards.getAdapter().getItemCount());
        // The query "NE5" matches two parts, and the part without listed specs still gets the
        // placeholder in its own card.
        assertEquals("NE555", text(row(cards, 0), R.id.specTitle));
        assertEquals("No Technical Specs informations\n", text(row(cards, 1), R.id.specitems));
    }

    @Test
    public void zeroHitsShowTheNotFoundToast() throws Exception {
        specs("XYZ999");
        assertEquals("'XYZ999' not found\nPlease search for another Part number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheErrorDialogsCloseEndsTheScreen() {
        // A null active network makes the screen report no connection, and the dialog's positive
        // button then finishes the activity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        press("LM317", R.id.main_spec);
        SpecActivity spec = follow(SpecActivity.class);
        assertEquals("Please check your network(internet) connection and try again.", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(spec.isFinishing());
    }

    @Test
    public void upEndsTheScreen() throws Exception {
        press("LM317", R.id.main_spec);
        SpecActivity spec = follow(SpecActivity.class);
        // The Up item from the action bar finishes the specs screen.
        spec.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(spec.isFinishing());
    }
}
