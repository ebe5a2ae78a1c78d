/*
 * Stateless static helpers that WindowLayoutListener calls on each platform update; the window
 * bounds used to vet each fold come from metrics computed fresh on every call, with calculators
 * chosen by whether SDK_INT is below 34.
 */
package app.window;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import androidx.window.extensions.layout.DisplayFeature;
import androidx.window.extensions.layout.FoldingFeature;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Objects;

import app.core.Bounds;
import layout.FeatureProperty;
import layout.FoldingInfo;
import layout.LayoutInfo;
import kotlin.wrap.WindowMetrics;
import lists.ListFactory;
import windowmetrics.Api30WindowMetricsCalculator;
import windowmetrics.UiContextCalculator;

/**
 * 作用：将运行时平台的 WindowLayoutInfo 规范化为公共抽象 LayoutInfo。
 *
 * mapDisplayFeatures 遍历平台 DisplayFeature，只识别 FoldingFeature 并通过 mapFoldingFeature 映射为 FoldingInfo；
 * 特性类型/状态整理为公共 FeatureProperty，类型或状态未知时忽略该特性；
 * 映射时对坐标做基本校验：过滤空边界、与窗口宽高都不一致或与整个窗口重合的特性。
 *
 * mapWindowLayoutInfo 先计算当前窗口指标，再调用 mapDisplayFeatures。
 */
public abstract class WindowLayoutMapper {

    /**
     * Returns null, which drops the feature, unless type is 1 (FOLD) or 2 (HINGE), state is 1
     * (FLAT) or 2 (HALF_OPENED), and the bounds pass the checks below.
     */
    public static FoldingInfo mapFoldingFeature(WindowMetrics windowMetrics, FoldingFeature feature) {
        FeatureProperty orientation;
        FeatureProperty state;
        windowMetrics.getClass();
        feature.getClass();
        int type = feature.getType();
        if (type == 1) {
            orientation = FeatureProperty.FOLD;
        } else if (type != 2) {
            return null;
        } else {
            orientation = FeatureProperty.HINGE;
        }

        int featureState = feature.getState();
        if (featureState == 1) {
            state = FeatureProperty.FLAT;
        } else if (featureState != 2) {
            return null;
        } else {
            state = FeatureProperty.HALF_OPENED;
        }

        Rect bounds = Objects.requireNonNull(feature.getBounds());
        Bounds featureBounds = new Bounds(bounds);
        Rect screenBounds = windowMetrics.getBounds();

        // The checks reject, in turn, zero width and height, spanning neither the full window
        // width nor the full height, and covering exactly the whole window; in a 1080x2400 window
        // a 1080x20 band passes, 500x20 fails, and 0x2400 passes because its height spans the
        // window.
        if (featureBounds.getHeight() == 0 && featureBounds.getWidth() == 0) {
            return null;
        } else if (featureBounds.getWidth() != screenBounds.width() && featureBounds.getHeight() != screenBounds.height()) {
            return null;
        } else if (featureBounds.getWidth() < screenBounds.width() || featureBounds.getHeight() < screenBounds.height()) {
            return new FoldingInfo(new Bounds(Objects.requireNonNull(feature.getBounds())), orientation, state);
        } else if (featureBounds.getWidth() != screenBounds.width() || featureBounds.getHeight() != screenBounds.height()) {
            return new FoldingInfo(new Bounds(Objects.requireNonNull(feature.getBounds())), orientation, state);
        } else {
            return null;
        }
    }

    /**
     * 将平台的 WindowLayoutInfo 转换为公共的 LayoutInfo（例如将 FoldingFeature 转为 FoldingInfo）
     */
    public static LayoutInfo mapWindowLayoutInfo(Context context, WindowLayoutInfo windowLayoutInfo) {
        context.getClass();
        windowLayoutInfo.getClass();
        // The first calculator is handed to computeCurrentMetrics of the second; on SDK_INT 34 and
        // up the second is UiContextCalculator.instance, below that it is thirdInstance.
        Api30WindowMetricsCalculator calculator = Build.VERSION.SDK_INT < 34 ? Api30WindowMetricsCalculator.secondInstance : Api30WindowMetricsCalculator.instance;
        ListFactory.of(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
        return mapDisplayFeatures((Build.VERSION.SDK_INT < 34 ? Api30WindowMetricsCalculator.thirdInstance : UiContextCalculator.instance).computeCurrentMetrics(context, calculator), windowLayoutInfo);
    }

    public static LayoutInfo mapDisplayFeatures(WindowMetrics windowMetrics, WindowLayoutInfo windowLayoutInfo) {
        FoldingInfo mapFoldingFeature;
        windowMetrics.getClass();
        windowLayoutInfo.getClass();
        Iterable<DisplayFeature> displayFeatures = windowLayoutInfo.getDisplayFeatures();
        displayFeatures.getClass();
        ArrayList list = new ArrayList();
        // Non-folding features and folds that mapFoldingFeature rejects are skipped; the rest keep
        // the platform's order, and a report with no features gives an empty LayoutInfo.
        for (DisplayFeature obj : displayFeatures) {
            if (obj instanceof FoldingFeature) {
                mapFoldingFeature = mapFoldingFeature(windowMetrics, (FoldingFeature) obj);
            } else {
                mapFoldingFeature = null;
            }
            if (mapFoldingFeature != null) list.add(mapFoldingFeature);
        }
        return new LayoutInfo(list);
    }
}
