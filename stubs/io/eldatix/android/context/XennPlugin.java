// Stand-in for the host SDK's plugin class.
package io.eldatix.android.context;

import android.content.Context;

public abstract class XennPlugin {
    public abstract void onCreate(Context ctx);

    public abstract void onLogin();

    public abstract void onLogout();
}
