/*
 * Fixed style keys for a container: elevation level 2, extra-small corners and SurfaceContainer
 * color.
 */
package unnamed;

public abstract class ContainerTokens {
    public static final float elevation = ElevationLevels.level2;
    public static final ShapeKey shape = ShapeKey.CornerExtraSmall;
    public static final ColorKey containerColor = ColorKey.SurfaceContainer;
}
