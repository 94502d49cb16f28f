// Stand-in for androidx.appcompat's Toolbar (not the published AAR: see the README): the platform Toolbar plus
// invalidateMenu(). The library's invalidateMenu re-creates the items its MenuProviders added; no provider can be
// added to this stand-in, so there is nothing to re-create.
package androidx.appcompat.widget;

import android.content.Context;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public void invalidateMenu() {
    }
}
