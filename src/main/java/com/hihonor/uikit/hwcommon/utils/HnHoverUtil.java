package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.PointerIcon;
import android.view.View;

import com.hihonor.uikit.hwcommon.R;
import com.hihonor.uikit.hwcommon.drawable.HnHoveredDrawable;

import java.lang.reflect.Field;

/**
 * Util of hover effects.
 */
public class HnHoverUtil {
    /**
     * Default hover color in light mode.
     */
    public static final int DEFAULT_HOVER_COLOR_LIGHT = 0x7000000;

    /**
     * Default hover color in dark mode.
     */
    public static final int DEFAULT_HOVER_COLOR_DARK = 0xCFFFFFF;

    /**
     * Default hover color when the night mode is undefined.
     */
    public static final int DEAFULT_HOVER_COLOR_DEFAULT = 0x7FFFFFF;

    /**
     * Default press color in light mode.
     */
    public static final int DEAFULT_PRESS_COLOR_LIGHT = 0x14000000;

    /**
     * Default press color in dark mode.
     */
    public static final int DEAFULT_PRESS_COLOR_DARK = 0x26FFFFFF;

    /**
     * Default corner radius of the hover background, in dp.
     */
    public static final int DEFAULT_CORNER_RADIUS = 8;

    /**
     * Obtain the hover icon of the vendor specified motion event,
     * starting from the start and ending at the end.
     *
     * @param contextView The context view.
     * @param vendorFieldName Name of vendor type field in PointerIcon.
     * @param startLeft Start motion event left.
     * @param startTop Start motion event top.
     * @param endLeft End motion event left.
     * @param endTop End motion event top.
     * @return Matched hover icon.
     */
    private static PointerIcon getVendorIcon(View contextView, String vendorFieldName,
        int startLeft, int startTop, int endLeft, int endTop) {
        if (contextView == null) {
            return null;
        }
        int vendorType;
        try {
            // The vendor pointer type is read reflectively as a public static int of PointerIcon;
            // if the field is missing or unreadable, the default system icon is returned.
            Field vendorField = PointerIcon.class.getField(vendorFieldName);
            vendorType = (int) vendorField.get(null);
        } catch (Exception e) {
            return PointerIcon.getSystemIcon(contextView.getContext(), PointerIcon.TYPE_DEFAULT);
        }
        // getAnimateIcon is called with a null receiver, the view, the vendor type and the start
        // and end coordinates; any result that is not a PointerIcon falls back to the default
        // icon.
        Object animateIcon = HwReflectUtil.callMethod(null, "getAnimateIcon",
            new Class[] {View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
            new Object[] {contextView, vendorType, startLeft, startTop, endLeft, endTop}, PointerIcon.class);
        if (animateIcon instanceof PointerIcon) {
            return (PointerIcon) animateIcon;
        } else {
            return PointerIcon.getSystemIcon(contextView.getContext(), PointerIcon.TYPE_DEFAULT);
        }
    }

    /**
     * Obtain the hover icon of the vendor specified motion event,
     * starting from the start and ending at the end.
     *
     * @param contextView The context view.
     * @param startLeft Start motion event left.
     * @param startTop Start motion event top.
     * @param endLeft End motion event left.
     * @param endTop End motion event top.
     * @return Matched hover icon.
     */
    public static PointerIcon getAnimateAnimationIcon(View contextView, int startLeft, int startTop,
        int endLeft, int endTop) {
        // The name of vendor type field in PointerIcon.
        final String vendorFieldName = "TYPE_VENDOR_ANIMATION";

        // The field name must match a public static int field of PointerIcon, otherwise the
        // default icon is returned.
        return getVendorIcon(contextView, vendorFieldName, startLeft, startTop, endLeft, endTop);
    }

    /**
     * Obtain the hover icon of the vendor specified motion event,
     * starting from the start and ending at the end.
     *
     * @param contextView The context view.
     * @param startLeft Start motion event left.
     * @param startTop Start motion event top.
     * @param endLeft End motion event left.
     * @param endTop End motion event top.
     * @return Matched hover icon.
     */
    public static PointerIcon getAnimateTextIcon(View contextView, int startLeft, int startTop,
        int endLeft, int endTop) {
        // The name of vendor type field in PointerIcon.
        final String vendorFieldName = "TYPE_VENDOR_TEXT";

        return getVendorIcon(contextView, vendorFieldName, startLeft, startTop, endLeft, endTop);
    }

    /**
     * Get default hover color by night mode.
     *
     * @param context The context that hover state will be used.
     * @return The color will used for hover color.
     */
    public static int getDefaultHoverColor(Context context) {
        // Only the night bits of uiMode are compared, so the answer ignores the other uiMode bits.
        int nightMode = context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            return DEFAULT_HOVER_COLOR_DARK;
        } else if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            return DEFAULT_HOVER_COLOR_LIGHT;
        } else {
            // Reached for UI_MODE_NIGHT_UNDEFINED, which gets its own colour distinct from both
            // light and dark.
            return DEAFULT_HOVER_COLOR_DEFAULT;
        }
    }

    /**
     * Gets default press color by night mode.
     *
     * @param context context.
     * @return default press color.
     */
    public static int getDefaultPressColor(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK;
        // Unlike the hover colour, there is no undefined case: anything other than night mode gets
        // the light press colour.
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            return DEAFULT_PRESS_COLOR_DARK;
        } else {
            return DEAFULT_PRESS_COLOR_LIGHT;
        }
    }

    /**
     * Get a Drawable which can be used for a View's background when the View is hovered.
     *
     * @param context Context used to access resources.
     * @param radius Radius of background corner,need be greater than or equal to zero.
     * @param hoverColor The mask color that is applied to the view's background when the view is hovered.
     * @param hoverRect The rectangle of hover background's clip bounds.
     * @return A StateListDrawable object with a hover State.
     */
    public static StateListDrawable getStateListDrawable(Context context, float radius, int hoverColor, Rect hoverRect) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        HnHoveredDrawable hnHoveredDrawable = new HnHoveredDrawable(context, radius, hoverColor);
        hnHoveredDrawable.setRect(hoverRect);
        // The only entry needs both enabled and hovered; in any other state no entry matches and
        // the drawable draws nothing.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_hovered},
                hnHoveredDrawable);
        // Fades in over 100 ms and out over 50 ms when the hover state changes.
        stateListDrawable.setEnterFadeDuration(100);
        stateListDrawable.setExitFadeDuration(50);
        return stateListDrawable;
    }

    /**
     * Determine whether the cursor animation switch is on.
     *
     * @param context Context object for accessing system settings.
     * @return true when the switch is on, otherwise false.
     */
    public static boolean isCursorAnimOn(Context context) {
        // A null context gives false; if the setting is absent the default 1 counts as on, and any
        // value other than 1 is off.
        return context != null && Settings.Global.getInt(context.getContentResolver(), "cursor_animation",
            1) == 1;
    }

    /**
     * Determine whether the touchpad is connected.
     *
     * @return true when the touchpad exists, otherwise false.
     */
    public static boolean isTouchPadConnected() {
        int[] inputDeviceIds = InputDevice.getDeviceIds();
        boolean isTouchPadConnected = false;
        for (int inputDeviceId : inputDeviceIds) {
            InputDevice inputDevice = InputDevice.getDevice(inputDeviceId);
            // Before Android Q this never matches, so the result is always false there. A device
            // counts only when it is physical, external and its name contains "Mouse"
            // (case-sensitive).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && inputDevice != null && !inputDevice.isVirtual()
                && inputDevice.isExternal() && inputDevice.getName() != null
                && inputDevice.getName().contains("Mouse")) {
                isTouchPadConnected = true;
                break;
            }
        }
        return isTouchPadConnected;
    }

    /**
     * Set default hover effects for views.
     * The CustomHover cannot be used at the same time when using.
     *
     * @param view The view that need hover effect
     */
    public static void setHoverEnable(View view) {
        // Converts the 8 dp default radius to pixels, e.g. density 3.0 gives 24 px.
        float corner = DEFAULT_CORNER_RADIUS * view.getContext().getResources().getDisplayMetrics().density;
        setHoverEnable(view, corner);
    }

    /**
     * Set default hover effects for views.
     * The CustomHover cannot be used at the same time when using.
     *
     * @param view The view that need hover effect
     * @param maskColor The mask color that is applied to the view's background when the view is hovered.
     */
    public static void setHoverEnable(View view, int maskColor) {
        float corner = DEFAULT_CORNER_RADIUS * view.getContext().getResources().getDisplayMetrics().density;
        setHoverEnable(view, corner, maskColor);
    }

    /**
     * Set default hover effects for views.
     * The CustomHover cannot be used at the same time when using.
     *
     * @param view The view that need hover effect
     * @param radius Radius of background corner, need be greater than or equal to zero.
     */
    public static void setHoverEnable(View view, float radius) {
        int hoverColor = getDefaultHoverColor(view.getContext());
        setHoverEnable(view, radius, hoverColor);
    }

    /**
     * Sets a layer list of background.
     *
     * @param view The view that need hover effect.
     * @param hoverDrawable The hover drawable.
     */
    public static void setHoverEnable(View view, Drawable hoverDrawable) {
        if (view == null || hoverDrawable == null) {
            return;
        }
        Drawable oldBackground = view.getBackground();
        // Detaching the background from the view can leave it marked invisible, so its visibility
        // is restored before it is reused as the bottom layer.
        view.setBackground(null);
        if (oldBackground != null) {
            oldBackground.setVisible(true, false);
        }
        // The old background stays as the bottom layer and the hover drawable is drawn over it.
        // This overload has no duplicate guard: each call wraps the current background in a
        // further layer.
        view.setBackground(new LayerDrawable(new Drawable[] {oldBackground, hoverDrawable}));
    }

    /**
     * Set default hover effects for views.
     * The CustomHover cannot be used at the same time when using.
     *
     * @param view The view that need hover effect
     * @param radius Radius of background corner, need be greater than or equal to zero.
     * @param maskColor The mask color that is applied to the view's background when the view is hovered.
     */
    public static void setHoverEnable(View view, float radius, int maskColor) {
        setHoverEnable(view, radius, maskColor, null);
    }

    /**
     * Returns true only the first time for a view; the tag is never cleared, so later calls do
     * nothing even with a different radius, colour or rect.
     */
    private static boolean markHoverEnabled(View view) {
        // Prevent duplicate markers for multiple calls
        Object tag = view.getTag(R.id.isHoverEnabled);
        if (tag instanceof Boolean && (Boolean) tag) {
            return false;
        }
        view.setTag(R.id.isHoverEnabled, true);
        return true;
    }

    /**
     * Set default hover effects for views.
     * The CustomHover cannot be used at the same time when using.
     *
     * @param view The view that need hover effect
     * @param radius Radius of background corner, need be greater than or equal to zero.
     * @param maskColor The mask color that is applied to the view's background when the view is hovered.
     * @param hoverClipBoundsRect The rectangle of hover background's clip bounds.
     */
    public static void setHoverEnable(View view, float radius, int maskColor, Rect hoverClipBoundsRect) {
        // Disabled views are returned early and are not marked, so a call made after the view is
        // enabled still applies the effect.
        if (view == null || !view.isEnabled()) {
            return;
        }
        // Prevent duplicate markers for multiple calls
        if (!markHoverEnabled(view)) {
            return;
        }
        // hoverClipBoundsRect may be null when reached through the three-argument overload.
        Drawable stateListDrawable = getStateListDrawable(view.getContext(), radius, maskColor, hoverClipBoundsRect);
        setHoverEnable(view, stateListDrawable);
    }
}
