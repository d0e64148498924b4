// A small working replacement of the AndroidAutoSize library: it sets the DisplayMetrics density
// so that the design size in dp (AutoSizeConfig) fills the screen, for every activity that is
// created and on the callers' own requests.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    /** Starts the adaptation once: activities are converted as they are created. */
    public static synchronized void checkAndInit(Application application) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.application == application) {
            return;
        }
        config.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensityOfGlobal(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                autoConvertDensityOfGlobal(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Converts the density of the activity and of the application, or gives both the system
     * density back for an activity whose adaptation is cancelled.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        Application application = config.application;
        if (application == null) {
            return;
        }
        if (config.getExternalAdaptManager().isCancelAdapt(activity.getClass())) {
            restore(activity.getResources().getDisplayMetrics(), config);
            restore(application.getResources().getDisplayMetrics(), config);
        } else {
            convert(activity.getResources().getDisplayMetrics(), config);
            convert(application.getResources().getDisplayMetrics(), config);
        }
    }

    static void autoConvertDensity(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.application != null) {
            convert(resources.getDisplayMetrics(), config);
        }
    }

    private static void convert(DisplayMetrics metrics, AutoSizeConfig config) {
        int designDp = config.baseOnWidth ? config.designWidthInDp : config.designHeightInDp;
        int screenPx = config.baseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (designDp <= 0 || screenPx <= 0) {
            return;
        }
        float density = (float) screenPx / designDp;
        float fontScale = config.excludeFontScale
                ? 1f : config.initScaledDensity / config.initDensity;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    private static void restore(DisplayMetrics metrics, AutoSizeConfig config) {
        metrics.density = config.initDensity;
        metrics.scaledDensity = config.initScaledDensity;
        metrics.densityDpi = config.initDensityDpi;
    }
}
