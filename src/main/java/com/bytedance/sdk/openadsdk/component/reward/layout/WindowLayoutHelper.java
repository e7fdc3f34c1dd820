/*
 * Prepares an Android activity window to show a full-screen reward ad and works out, in dp, the
 * content area the ad should fill. The constructor settles the orientation, writing it and the
 * aspect ratio back into a shared RewardContext when one is given, then sets the no-title,
 * keep-screen-on, hardware-acceleration and fullscreen window flags. applyPadding and the static
 * size resolvers read screen or decor view sizes, take off system bar space and either report a
 * content size into the context or also pad the decor view so the ad keeps its aspect ratio. The
 * nested LayoutPaddingController listens for decor view layout changes and adds or clears system
 * bar padding when the decor view spans the whole screen axis.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.sdk.component.utils.UiHandler;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.display.compat.OrientationCompat;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.ErrorReporter;
import com.bytedance.sdk.openadsdk.utils.DisplayUtils;

/**
 * One instance serves one activity and ad; orientationMode is fixed in the constructor and decides
 * every later size calculation.
 */
public class WindowLayoutHelper {

    private Activity activity;
    private AdModel adModel;
    private boolean immersive;
    private int orientationMode;
    /**
     * Held in dp, converted from the system bar height in the constructor; stays 0 if that step
     * throws.
     */
    protected int statusBarHeight = 0;

    /**
     * The orientationMode argument is used only when context is null; otherwise the value resolved
     * by syncLayoutState replaces it.
     */
    public WindowLayoutHelper(Activity activity, AdModel adModel, int orientationMode,
                              boolean immersive, RewardContext context) {

        this.activity = activity;
        this.adModel = adModel;
        this.immersive = immersive;

        // syncLayoutState must run before context.orientation is read, because it is what writes
        // the resolved orientation and the aspect ratio into the context that later calls share.
        if (context != null) {
            syncLayoutState(context);
            orientationMode = context.orientation;
        }
        this.orientationMode = orientationMode;

        try {
            statusBarHeight = DisplayUtils.pxToDp(activity, DisplayUtils.getSystemBarHeight());

            // The check keeps the feature from being requested twice; if requestWindowFeature
            // throws, for example because content was already added, the catch below reports it
            // and the remaining flags are not set.
            if (!activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Portrait goes fullscreen only when no navigation bar is detected, while landscape
            // always sets the fullscreen flag.
            if (orientationMode != Configuration.ORIENTATION_LANDSCAPE) {
                if (!DisplayUtils.hasNavigationBar(activity)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Throwable e) {
            // A failure here leaves the helper usable, with statusBarHeight at 0 and only the
            // flags set before the failure.
            ErrorReporter.report(e, "", "", "", "", 68);
            Log.e("", "init: ", e);
        }

    }

    /**
     * context must not be null since its fields are read directly; its orientation is passed in
     * but then replaced by the value syncLayoutState resolves.
     */
    public WindowLayoutHelper(RewardContext context) {
        this(context.activity, context.adModel, context.orientation, context.immersive, context);
    }

    /**
     * 隐藏状态栏背景
     */
    public void hideStatusBarBackground(UiHandler handler) {
        // A null handler makes this a no-op.
        if (handler == null) return;
        // The lookup runs once, 300 ms later on the handler; if the decor view or the
        // statusBarBackground view is missing then, nothing changes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    View decorView = activity.getWindow().getDecorView();
                    if (decorView != null) {
                        View statusBarBackground =
                                decorView.findViewById(android.R.id.statusBarBackground);
                        if (statusBarBackground != null) {
                            statusBarBackground.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, "", "", "", "", 93);
                }
            }
        }, 300);
    }

    /**
     * 同步布局状态：比例和最终方向
     */
    private void syncLayoutState(RewardContext context) {
        // An aspectRatio of 0 or 100 is later treated by applyPadding as "no letterbox padding".
        context.aspectRatio = context.adModel.getAspectRatio();
        context.orientation = getRequestedOrientation(context.activity, context.adModel);
    }

    /**
     * 获取请求的方向
     */
    public static int getRequestedOrientation(Activity activity, AdModel adModel) {
        // Only on API 26 is the ad model ignored: the current configuration decides, with any
        // value other than portrait, undefined included, mapped to landscape, and portrait as the
        // default when no configuration is available.
        if (Build.VERSION_CODES.O == Build.VERSION.SDK_INT) {
            Resources resources = activity != null ? activity.getResources() : null;
            Configuration configuration =
                    resources != null ? resources.getConfiguration() : null;
            if (configuration != null) {
                return configuration.orientation == Configuration.ORIENTATION_PORTRAIT ?
                        Configuration.ORIENTATION_PORTRAIT
                        : Configuration.ORIENTATION_LANDSCAPE;
            }
            return Configuration.ORIENTATION_PORTRAIT;
        }

        // On every other API level the ad model's own orientation is returned, or portrait when
        // there is no model.
        if (adModel != null) {
            return adModel.getOrientation();
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 应用 Padding（核心布局计算）
     */
    public void applyPadding(RewardContext context, boolean expandToFillScreen) {

        // 1. 检查兼容模式
        if (OrientationCompat.isCompatLayout(activity)) {
            // In compat layout the content size is a square of the shorter side from
            // getScreenSize, and no window flags or decor padding are applied.
            float[] windowSize = getScreenSize(activity, orientationMode, true);
            context.contentWidth = (int) windowSize[0];
            context.contentHeight = (int) windowSize[1];
            return;
        }

        // 2. 应用窗口标志
        applyWindowFlags();

        // 3. 计算基础尺寸
        float widthDp = getScreenWidth();
        float heightDp = getScreenHeight();

        // Width and height are reordered by the requested orientation, not the current rotation:
        // in landscape targetW is the longer side, in portrait the shorter. For example a 392 x
        // 872 dp screen gives targetW 392, targetH 872 in portrait and 872, 392 in landscape.
        float targetW = orientationMode == Configuration.ORIENTATION_LANDSCAPE ? Math.max(widthDp, heightDp) :
                Math.min(widthDp, heightDp);
        float targetH = orientationMode == Configuration.ORIENTATION_LANDSCAPE ? Math.min(widthDp, heightDp) :
                Math.max(widthDp, heightDp);

        // The system bar height in dp is taken off the long side only when a navigation bar
        // exists, e.g. a portrait targetH of 872 with a 24 dp bar becomes 848.
        int navBarHeight = DisplayUtils.pxToDp(activity, DisplayUtils.getSystemBarHeight());

        // Portrait takes the bar off the height and landscape off the width, because in each case
        // that is the long side after the reordering above.
        if (orientationMode != Configuration.ORIENTATION_LANDSCAPE) {
            targetH = DisplayUtils.hasNavigationBar(activity) ? (targetH - navBarHeight) : targetH;
        } else {
            targetW = DisplayUtils.hasNavigationBar(activity) ? targetW - navBarHeight : targetW;
        }

        // 4. 应用尺寸
        if (expandToFillScreen) {
            // Filling the screen reports the whole target area and leaves the decor view's padding
            // untouched.
            context.contentWidth = (int) targetW;
            context.contentHeight = (int) targetH;
            return;
        }

        // 5. 计算 padding
        float paddingDp = 20f;
        // paddingDp is a fixed 20 dp margin on the two sides across the fitted axis; the other two
        // sides get whatever centers the ad at its aspect ratio.
        float paddingTop = 0, paddingBottom = 0, paddingLeft = 0, paddingRight = 0;

        if (orientationMode != Configuration.ORIENTATION_LANDSCAPE) {
            // Portrait fits the width: the width less 40 dp divided by aspectRatio (width over
            // height) gives the ad height, and the leftover height is split top and bottom,
            // clamped at 0. Example: targetW 392, targetH 848, ratio 0.5625 gives 352 / 0.5625 =
            // 625.8, (848 - 625.8) / 2 = 111.1, truncated to 111.
            if (context.aspectRatio != 0.0f && context.aspectRatio != 100.0f) {
                paddingTop = paddingBottom = (int) Math.max((targetH -
                        (targetW - paddingDp - paddingDp) / context.aspectRatio) / 2, 0);
                paddingLeft = paddingRight = paddingDp;
            }
        } else {
            // Landscape fits the height the same way with the axes swapped. Example: targetW 848,
            // targetH 392, ratio 1.7778 gives 352 * 1.7778 = 625.8 and side padding 111.
            if (context.aspectRatio != 0.0f && context.aspectRatio != 100.0f) {
                paddingTop = paddingBottom = paddingDp;
                paddingLeft = paddingRight = (int) Math.max(
                        (targetW - (targetH - paddingDp - paddingDp) * context.aspectRatio
                        ) / 2, 0);
            }
        }

        // The content size is taken in dp before the paddings are turned into pixels; the portrait
        // example above gives 352 x 626.
        context.contentWidth = (int) (targetW - paddingLeft - paddingRight);
        context.contentHeight = (int) (targetH - paddingTop - paddingBottom);

        // The decor view is padded only with no layout config or layoutType 0; other layout types
        // still receive the computed content size but keep their current padding.
        if (context.layoutConfig == null || context.layoutConfig.layoutType == 0) {
            paddingTop = DisplayUtils.dpToPx(activity, paddingTop);
            paddingBottom = DisplayUtils.dpToPx(activity, paddingBottom);
            paddingLeft = DisplayUtils.dpToPx(activity, paddingLeft);
            paddingRight = DisplayUtils.dpToPx(activity, paddingRight);
            activity.getWindow().getDecorView().setPadding((int) paddingLeft, (int) paddingTop,
                    (int) paddingRight, (int) paddingBottom);
        }
    }

    /**
     * 应用窗口标志
     */
    public void applyWindowFlags() {
        // Uses the orientation and immersive flag fixed at construction.
        WindowFlagUtils.applyFlags(activity, orientationMode, immersive, 1);
    }

    /**
     * 获取尺寸信息
     */
    public float[] getSize(int mode) {
        // Compat layout gets the square size from getScreenSize; otherwise the size comes from the
        // decor view with the system bar recheck enabled.
        if (OrientationCompat.isCompatLayout(activity)) {
            return getScreenSize(activity, mode, true);
        } else {
            return resolveSize(mode, activity, adModel);
        }
    }

    /**
     * 解析尺寸信息
     */
    public static float[] resolveSize(int mode, Activity activity, AdModel adModel) {

        // The public entry point always enables the recheck that estimates padding for a decor
        // view spanning the full screen.
        return resolveSizeChecked(mode, activity, adModel, true);
    }

    /**
     * 强制全屏处理器
     */
    public void enableImmersiveMode() {

        // System UI is hidden at once, then hidden again 2500 ms after it becomes visible
        // (visibility 0), unless the activity is finishing; each call replaces the decor view's
        // single visibility listener.
        DisplayUtils.hideSystemUi(activity);

        activity.getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                try {
                                    if (0 == visibility && !activity.isFinishing()) {
                                        activity.getWindow()
                                                .getDecorView()
                                                .postDelayed(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                DisplayUtils.hideSystemUi(
                                                                        activity);
                                                            }
                                                        },
                                                        2500);
                                    }
                                } catch (Exception e) {
                                    ErrorReporter.report(e, "", "", "", "", 242);
                                    com.bytedance.sdk.component.utils.LogUtils.logError(
                                            "", e.getMessage());
                                }
                            }
                        });
    }

    /**
     * 获取屏幕宽度（DP）
     */
    private float getScreenWidth() {
        // Screen width in pixels converted to dp; getScreenHeight below does the same for the
        // height.
        int widthPx = DisplayUtils.getScreenWidth(activity);
        return DisplayUtils.pxToDp(activity, widthPx);
    }

    /**
     * 获取屏幕高度（DP）
     */
    private float getScreenHeight() {
        int heightPx = DisplayUtils.getScreenHeight(activity);
        return DisplayUtils.pxToDp(activity, heightPx);
    }

    /**
     * 获取系统栏占用的 inset（原始像素）
     */
    private static int getSystemBarInset(Activity activity, int requestedOrientation) {
        // Returns the pixel gap between the screen size and the decor view along the axis the bars
        // use: width when both the requested and current orientation are landscape, height
        // otherwise. A result of 0 means the decor view spans that whole axis; before the first
        // layout the decor size is 0, so the gap equals the full screen dimension.
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        View decorView = activity.getWindow().getDecorView();

        if (isLandscapeMatch(requestedOrientation, currentOrientation)) {

            int decorViewWidth = decorView.getWidth();
            int fullWidth = DisplayUtils.getScreenWidth(activity);
            return Math.abs(fullWidth - decorViewWidth);
        } else {

            int decorViewHeight = decorView.getHeight();
            int fullHeight = DisplayUtils.getScreenHeight(activity);
            return Math.abs(fullHeight - decorViewHeight);
        }
    }

    /**
     * True only when both values are landscape; any mismatch or portrait makes getSystemBarInset
     * measure the height.
     */
    private static boolean isLandscapeMatch(
            int requestedOrientation,
            int currentOrientation) {
        return requestedOrientation == Configuration.ORIENTATION_LANDSCAPE
                && currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Turns layout callbacks into size-change callbacks: only a change in width or height reaches
     * onSizeChanged, so a move with the same size is ignored. Since the last size starts at 0 x 0,
     * the first non-empty layout always fires.
     */
    private abstract static class LayoutSizeListener implements View.OnLayoutChangeListener {

        private int lastWidth;
        private int lastHeight;

        abstract void onSizeChanged(int width, int height);

        @Override
        public void onLayoutChange(
                View v,
                int left,
                int top,
                int right,
                int bottom,
                int oldLeft,
                int oldTop,
                int oldRight,
                int oldBottom) {
            int width = right - left;
            int height = bottom - top;

            if (width == lastWidth && height == lastHeight) {
                return;
            }

            lastWidth = width;
            lastHeight = height;
            onSizeChanged(width, height);
        }
    }

    /**
     * 解析尺寸信息的实现
     *
     * @param shouldRecheckSize 是否需要重新检查和调整尺寸
     * @return float[] 数组包含[width, height]
     */
    private static float[] resolveSizeChecked(
            int requestedOrientation,
            Activity activity,
            AdModel adModel,
            boolean shouldRecheckSize) {
        // Returns [width, height] in dp; a missing activity, window or decor view gives [0, 0].
        float[] dimensions = new float[2];

        // 验证输入参数
        if (activity == null || activity.getWindow() == null) {
            return dimensions; // 返回默认值[0, 0]
        }

        // 获取DecorView
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return dimensions;
        }

        // 获取当前padding
        int horizontalPadding = decorView.getPaddingLeft();
        int verticalPadding = decorView.getPaddingTop();

        // 检查是否需要处理系统栏inset
        boolean hasPadding = horizontalPadding != 0 || verticalPadding != 0;

        // Only when no padding is set yet and the decor view spans the full screen axis is padding
        // estimated with the same rules the layout listener uses; the estimate is only used in
        // this sum and never set on the view.
        if (shouldRecheckSize && !hasPadding) {
            int systemBarInset = getSystemBarInset(activity, requestedOrientation);

            if (systemBarInset == 0) {
                boolean isCompatMode =
                        GlobalConfig.getInstance().getCompatMode() == 1;

                // The estimate's left and top entries are used even when its apply flag is 0.
                int[] paddings =
                        LayoutPaddingController.computePaddingInsets(
                                activity,
                                decorView,
                                requestedOrientation,
                                DisplayUtils.hasNavigationBar(activity),
                                isCompatMode);

                horizontalPadding = paddings[0];
                verticalPadding = paddings[1];
            }
        }

        // 计算可用尺寸
        float availableWidth;
        float availableHeight;

        // On API 35 and above with aspect ratio 100 the padding is subtracted once; otherwise
        // twice. Example: decor width 1080 px with left padding 63 gives 1017 px in the first case
        // and 954 px in the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                && adModel != null
                && adModel.getAspectRatio() == 100) {
            availableWidth = decorView.getWidth() - horizontalPadding;
            availableHeight = decorView.getHeight() - verticalPadding;
        } else {
            availableWidth =
                    decorView.getWidth() - horizontalPadding * 2;
            availableHeight =
                    decorView.getHeight() - verticalPadding * 2;
        }

        // 转换为dp
        availableWidth = DisplayUtils.pxToDp(activity, availableWidth);
        availableHeight = DisplayUtils.pxToDp(activity, availableHeight);

        dimensions[0] = availableWidth;
        dimensions[1] = availableHeight;

        // 检查最小尺寸限制
        if (availableWidth < 10.0f || availableHeight < 10.0f) {
            // Below 10 dp in either dimension, for example before the decor view has been laid
            // out, the size comes from OrientationCompat using the system bar height in dp.
            dimensions = OrientationCompat.getFallbackSize(
                    activity,
                    DisplayUtils.pxToDp(activity, DisplayUtils.getSystemBarHeight()),
                    requestedOrientation);
        }

        // On API 26 and 27 the size is returned as measured, without the orientation swap below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            return dimensions; // 直接返回，不进行方向检查
        }

        // 检查实际方向并调整尺寸（在返回之前）
        boolean orientationMismatch = false;

        // The current configuration counts as landscape only when it says so; anything else is
        // treated as portrait.
        if (activity.getResources() != null
                && activity.getResources().getConfiguration() != null) {

            int configOrientation = activity.getResources().getConfiguration().orientation;
            int actualOrientation = configOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                    Configuration.ORIENTATION_LANDSCAPE :
                    Configuration.ORIENTATION_PORTRAIT;

            if (actualOrientation != requestedOrientation) {
                orientationMismatch = true;
            }
        }

        // When the requested and current orientations differ, the two entries are swapped so
        // landscape has width at least height and portrait the reverse. Example: landscape
        // requested, portrait current, 392 x 800 becomes 800 x 392.
        if (orientationMismatch) {
            if (requestedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (dimensions[0] < dimensions[1]) {
                    float temp = dimensions[0];
                    dimensions[0] = dimensions[1];
                    dimensions[1] = temp;
                }
            } else {
                if (dimensions[0] > dimensions[1]) {
                    float temp = dimensions[0];
                    dimensions[0] = dimensions[1];
                    dimensions[1] = temp;
                }
            }
        }

        return dimensions;
    }

    /**
     * 获取和拉伸后尺寸信息的静态实现
     */
    public static float[] getScreenSize(
            Activity activity,
            int targetOrientation,
            boolean convertToDp) {
        // 获取根视图
        float[] renderSize = {0f, 0f};
        // Returns a square: both entries hold the shorter side, less the system bar height when it
        // applies, in dp or pixels as asked; a missing activity or window gives [0, 0].
        if (activity == null || activity.getWindow() == null) {
            return renderSize;
        }
        View rootView = activity.getWindow().getDecorView();

        // 获取物理尺寸
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        boolean isCompatMode =
                GlobalConfig.getInstance().getCompatMode() == 1;

        // 检查导航栏
        boolean hasNavBar =
                DisplayUtils.hasNavigationBar(activity);

        // 获取系统栏高度
        int navBarHeight = (int) DisplayUtils.getSystemBarHeight();

        // 判断是否需要视为占用了系统栏
        boolean navBarOccupied =
                targetOrientation == Configuration.ORIENTATION_PORTRAIT
                        || hasNavBar
                        || isCompatMode;

        // 备用尺寸获取
        if (width < 10 || height < 10) {
            // A decor view under 10 px in either dimension is treated as not laid out yet, and the
            // screen size is used instead.
            Point screenSize =
                    DisplayUtils.getScreenSize(activity);
            width = screenSize.x;
            height = screenSize.y;
        }

        // 选择较小边作为拉伸尺寸
        int stretchSize = Math.min(width, height);

        // 如果需要扣除系统栏高度
        if (navBarOccupied) {
            // The bar is taken off when portrait is requested, a navigation bar exists or compat
            // mode is 1, clamped at 0; only landscape with neither keeps the full short side.
            // Example: 1080 x 2400 px with a 63 px bar in portrait gives 1017 for both entries.
            stretchSize = Math.max(stretchSize - navBarHeight, 0);
        }

        if (convertToDp) {
            renderSize[0] = DisplayUtils.pxToDp(activity, stretchSize);
            renderSize[1] = DisplayUtils.pxToDp(activity, stretchSize);
        } else {
            renderSize[0] = stretchSize;
            renderSize[1] = stretchSize;
        }
        return renderSize;
    }

    // 仅布局参数
    public static class LayoutPaddingController {

        /**
         * At most one listener per controller; removeLayoutListener must run before a new one can
         * be added.
         */
        private LayoutSizeListener layoutListener;

        /**
         * Detaches and forgets the listener so a later addLayoutListener can install a fresh one;
         * nothing happens without a listener, activity or window.
         */
        public void removeLayoutListener(Activity activity) {
            if (layoutListener == null || activity == null) return;
            Window window = activity.getWindow();
            if (window == null) return;

            window.getDecorView().removeOnLayoutChangeListener(layoutListener);
            layoutListener = null;
        }

        /**
         * 监听布局变化并按需调整 Padding
         */
        public void addLayoutListener(Activity activity, int orientation, float aspectRatio) {
            // 检查是否已经存在监听器
            if (layoutListener != null) return;

            // 检查activity和window是否有效
            if (activity == null || activity.getWindow() == null) return;

            // Beyond an existing listener or a missing window, no listener is added in compat
            // layout, or when there is neither a navigation bar nor compat mode 1.
            try {

                if (OrientationCompat.isCompatLayout(activity)) {
                    return;
                }

                // 获取兼容模式和导航栏状态
                boolean isCompatMode =
                        GlobalConfig.getInstance().getCompatMode() == 1;
                boolean hasNavBar =
                        DisplayUtils.hasNavigationBar(activity);

                // 只有在有导航栏或兼容模式时才需要监听
                if (!hasNavBar && !isCompatMode) {
                    return;
                }

                // 获取目标view
                final View decorView = activity.getWindow().getDecorView();

                // 创建布局监听器
                layoutListener =
                        new LayoutSizeListener() {
                            // Per listener, records whether this listener's last update left
                            // padding on the decor view.
                            private boolean paddingApplied = false;

                            @Override
                            void onSizeChanged(final int width, final int height) {
                                // The new width and height are not used; padding is worked out
                                // again from the current configuration and decor state.
                                updatePadding(activity, decorView, orientation, aspectRatio,
                                        hasNavBar, isCompatMode);
                            }

                            private void updatePadding(
                                    Activity activity,
                                    final View decorView,
                                    int orientation,
                                    float aspectRatio,
                                    boolean hasNavBar,
                                    boolean isCompatMode) {
                                try {
                                    int systemBarInset =
                                            getSystemBarInset(activity, orientation);

                                    // An inset of 0 means the decor view covers the full screen
                                    // axis, so bar padding may be needed.
                                    if (systemBarInset == 0) {
                                        // 先清除上次加上的 Padding，避免重复叠加
                                        if (paddingApplied) {
                                            clearTopAndLeftPadding(decorView);
                                            paddingApplied = false;
                                        }
                                        int[] paddings =
                                                computePaddingInsets(activity, decorView, orientation,
                                                        hasNavBar, isCompatMode);

                                        // The flag is 1 only when the current configuration
                                        // matches the requested orientation; otherwise the padding
                                        // stays cleared.
                                        if (paddings[4] == 1) {
                                            paddingApplied = applyPaddingIfAttached(decorView, paddings[0],
                                                    paddings[1], paddings[2], paddings[3], aspectRatio);
                                        }
                                    } else {
                                        // A non-zero inset means the decor view is already inset,
                                        // so any padding this listener added is removed.
                                        if (paddingApplied) {
                                            clearTopAndLeftPadding(decorView);
                                            paddingApplied = false;
                                        }
                                    }

                                } catch (Throwable e) {
                                    ErrorReporter.report(e, "", "", "", "", 376);
                                }
                            }
                        };

                // Added to the decor view, so callbacks follow its layout passes until
                // removeLayoutListener detaches it.
                if (decorView != null) {
                    decorView.addOnLayoutChangeListener(layoutListener);
                }
            } catch (Exception e) {
                ErrorReporter.report(e, "", "", "", "", 402);
            }
        }

        /**
         * Sets padding only on an attached decor view and reports whether it did; the result
         * becomes the listener's paddingApplied.
         */
        private static boolean applyPaddingIfAttached(
                View decorView,
                int paddingLeft,
                int paddingTop,
                int paddingRight,
                int paddingBottom,
                float ratio) {
            if (decorView == null) {
                return false;
            }

            if (decorView.isAttachedToWindow()) {
                // Values already equal are not set again, and the method still returns true in
                // that case.
                if (decorView.getPaddingLeft() != paddingLeft
                        || decorView.getPaddingTop() != paddingTop
                        || decorView.getPaddingRight() != paddingRight
                        || decorView.getPaddingBottom() != paddingBottom) {
                    decorView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
                // With aspect ratio 100 the decor background becomes black, so the padded strips
                // show black.
                if (ratio == 100) {
                    decorView.setBackgroundColor(Color.BLACK);
                }
                return true;
            }

            return false;
        }

        /**
         * Returns {left, top, right, bottom, applyFlag}, starting from the current padding and
         * adding the system bar height in pixels to the left or top side. Right and bottom stay as
         * they were, and an orientation value other than portrait or landscape returns the padding
         * unchanged with flag 0.
         */
        private static int[] computePaddingInsets(
                Activity activity,
                View decorView,
                int orientation,
                boolean hasNavBar,
                boolean isCompatMode) {
            int paddingLeft = 0;
            int paddingTop = 0;
            int paddingRight = 0;
            int paddingBottom = 0;

            if (decorView != null) {
                paddingLeft = decorView.getPaddingLeft();
                paddingTop = decorView.getPaddingTop();
                paddingRight = decorView.getPaddingRight();
                paddingBottom = decorView.getPaddingBottom();
            }

            boolean shouldApply = false;
            if (activity == null
                    || decorView == null
                    || activity.getResources() == null
                    || activity.getResources().getConfiguration() == null) {
                // Missing inputs return the current padding unchanged with flag 0, so callers
                // never apply it.
                return new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom, 0};
            }

            int configOrientation = activity.getResources().getConfiguration().orientation;
            boolean isPortraitConfig = configOrientation == Configuration.ORIENTATION_PORTRAIT;
            boolean isLandscapeConfig = configOrientation == Configuration.ORIENTATION_LANDSCAPE;

            int navBarHeight = (int) DisplayUtils.getSystemBarHeight();

            // 根据请求方向调整padding
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait in a portrait configuration pads the top and sets the flag; portrait in
                // any other configuration pads the left without the flag. Example: zero padding
                // and a 63 px bar gives {0, 63, 0, 0, 1}.
                if (isPortraitConfig) {
                    paddingTop += navBarHeight;
                    shouldApply = true;
                } else {
                    paddingLeft += navBarHeight;
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape in a landscape configuration pads the left when a navigation bar
                // exists and the top in compat mode, which may both apply; with neither, the flag
                // stays 0.
                if (isLandscapeConfig) {
                    if (hasNavBar) {
                        paddingLeft += navBarHeight;
                        shouldApply = true;
                    }
                    if (isCompatMode) {
                        paddingTop += navBarHeight;
                        shouldApply = true;
                    }
                } else {
                    // Landscape requested in any other configuration pads the top, but the flag
                    // stays 0.
                    paddingTop += navBarHeight;
                }
            }

            return new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom, shouldApply ?
                    1 : 0};
        }

        /**
         * 清除顶部和左侧 Padding
         */
        private static void clearTopAndLeftPadding(View decorView) {
            // Resets only the left and top sides, the only ones computePaddingInsets adds to,
            // keeping right and bottom; left or top padding from any other source is lost too.
            if (decorView == null) {
                return;
            }
            decorView.setPadding(
                    0,
                    0,
                    decorView.getPaddingRight(),
                    decorView.getPaddingBottom());
        }
    }
}
