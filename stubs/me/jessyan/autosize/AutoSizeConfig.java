// A small working replacement of the AndroidAutoSize library (its settings): it holds the design
// size and the screen density found at start for the density conversion in AutoSize.
package me.jessyan.autosize;

import android.app.Application;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    // Read by AutoSize.
    Application application;
    float initDensity;
    float initScaledDensity;
    int initDensityDpi;
    boolean excludeFontScale;
    boolean baseOnWidth = true;
    int designWidthInDp;
    int designHeightInDp;
    private boolean log;
    private boolean customFragment;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the application and its density before any conversion. */
    void init(Application application) {
        this.application = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        initDensityDpi = metrics.densityDpi;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }
}
