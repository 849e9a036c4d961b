// Stand-in for the vendor verification UI library (not available): the verification overlay of its screens.
package sdk.ui.screen.overlay.verification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the verification overlay: a plain view with what the Intent carries.
 */
public class OverlayDelegate {

    public interface IntentConsumer {
        void consumeIntent( Intent intent );
    }

    public final IntentConsumer intentConsumer;

    public OverlayDelegate( Activity activity ) {
        TextView overlay = new TextView( activity );
        activity.setContentView( overlay );
        intentConsumer = intent -> {
            StringBuilder text = new StringBuilder();
            Bundle extras = intent.getExtras();
            if ( extras != null ) {
                for ( String key : extras.keySet() ) {
                    text.append( key ).append( ": " ).append( extras.get( key ) ).append( '\n' );
                }
            }
            overlay.setText( text );
        };
    }
}
