/*
 * Fixed design constants for one component: elevations, sizes, shape keys, color keys, opacities
 * and the label font. Many fields copy an earlier field instead of naming a key directly, so
 * changing one link in a chain changes every field that copies it.
 */
package unnamed;

public abstract class ComponentTokens {
    public static final float containerElevation = ElevationLevels.level0;
    public static final float containerHeight = androidx.compose.ui.unit.c.b(32.0F);
    public static final ShapeKey containerShape = ShapeKey.CornerSmall;
    public static final ColorKey disabledContainerColor = ColorKey.OnSurface;
    public static final float disabledContainerOpacity;
    public static final ColorKey disabledLabelColor;
    public static final float disabledLabelOpacity;
    public static final ColorKey disabledOutlineColor;
    public static final float disabledOutlineOpacity;
    public static final float pressedElevation;
    public static final TypographyKey labelFont;
    public static final ColorKey selectedContainerColor;
    public static final ColorKey selectedLabelColor;
    public static final float flatElevation;
    public static final ColorKey outlineColor;
    public static final ColorKey selectedOutlineColor;
    public static final float outlineWidth;
    public static final ShapeKey fullShape;
    public static final float disabledLeadingIconOpacity;
    public static final ColorKey disabledLeadingIconColor;
    public static final float disabledSelectedLeadingIconOpacity;
    public static final ColorKey selectedLeadingIconColor;
    public static final ColorKey leadingIconColor;
    public static final ColorKey disabledTrailingIconColor;
    public static final float disabledTrailingIconOpacity;
    public static final ColorKey selectedTrailingIconColor;
    public static final ColorKey trailingIconColor;

    static {
        // Opacities are fractions from 0 to 1. The disabled label and icons use 0.38; the
        // disabled container and outline use 0.12.
        disabledContainerOpacity = 0.12F;
        // Static fields initialize in textual order, so disabledContainerColor (OnSurface) is
        // already set here; disabledLabelColor, disabledOutlineColor and the disabled icon colors
        // below all resolve through this chain to OnSurface.
        disabledLabelColor = disabledContainerColor;
        disabledLabelOpacity = 0.38F;
        disabledOutlineColor = disabledLabelColor;
        disabledOutlineOpacity = 0.12F;
        pressedElevation = ElevationLevels.level4;
        labelFont = TypographyKey.LabelLarge;
        selectedContainerColor = ColorKey.SecondaryContainer;
        selectedLabelColor = ColorKey.OnSecondaryContainer;
        flatElevation = androidx.compose.ui.unit.c.b(0.0F);
        outlineColor = ColorKey.OnSurfaceVariant;
        selectedOutlineColor = ColorKey.OutlineVariant;
        outlineWidth = androidx.compose.ui.unit.c.b(1.0F);
        fullShape = ShapeKey.CornerFull;
        androidx.compose.ui.unit.c.b(24.0F);
        disabledLeadingIconOpacity = 0.38F;
        // Disabled leading and trailing icons share the disabled outline color, which is
        // OnSurface.
        disabledLeadingIconColor = disabledOutlineColor;
        disabledSelectedLeadingIconOpacity = 0.38F;
        androidx.compose.ui.unit.c.b(18.0F);
        selectedLeadingIconColor = ColorKey.Primary;
        // Unselected leading and trailing icons follow outlineColor, so both resolve to
        // OnSurfaceVariant.
        leadingIconColor = outlineColor;
        disabledTrailingIconColor = disabledLeadingIconColor;
        disabledTrailingIconOpacity = 0.38F;
        // The selected trailing icon copies the selected label color, OnSecondaryContainer.
        selectedTrailingIconColor = selectedLabelColor;
        androidx.compose.ui.unit.c.b(18.0F);
        trailingIconColor = leadingIconColor;
    }
}
