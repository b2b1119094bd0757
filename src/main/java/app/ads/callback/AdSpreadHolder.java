package app.ads.callback;

import com.jalnotra.utils.SpreadView;

import java.io.Serializable;

/**
 * The splash request, handed to the splash adapters: the view they fill.
 */
public interface AdSpreadHolder extends Serializable {

    SpreadView getSpreadView();
}
