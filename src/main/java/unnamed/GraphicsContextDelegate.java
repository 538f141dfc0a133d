/*
 * Wraps an optional GraphicsContextProvider. Every layer handed out by obtainGraphicsContext is
 * also recorded in a lazily created list, and releaseAll passes each recorded layer back through
 * register before clearing the list. If graphicsContext is null when releaseAll runs, the recorded
 * layers never reach a provider.
 */
package unnamed;

public final class GraphicsContextDelegate implements GraphicsContextProvider {
    public GraphicsContextProvider graphicsContext;
    public PackedObjectList graphicsContextCache;

    @Override
    public void register(GraphicsLayerHandle graphicsLayerHandle) {
        GraphicsContextProvider graphicsContextProvider = this.graphicsContext;
        // The call is forwarded only when a provider is set; with no provider, the handle is
        // ignored.
        if (graphicsContextProvider != null) {
            graphicsContextProvider.register(graphicsLayerHandle);
        }
    }

    @Override
    public GraphicsLayerHandle obtainGraphicsContext() {
        GraphicsContextProvider graphicsContextProvider = this.graphicsContext;
        if (graphicsContextProvider == null) {
            GraphicsLog.fail("GraphicsContext not provided");
        }
        GraphicsLayerHandle layer = graphicsContextProvider.obtainGraphicsContext();
        PackedObjectList packedObjectList2 = this.graphicsContextCache;
        // The list is created on the first obtain with room for one layer and is reused
        // afterwards.
        if (packedObjectList2 == null) {
            Object[] emptyElements = ObjectListDefaults.EMPTY_ELEMENTS;
            PackedObjectList packedObjectList3 = new PackedObjectList(1);
            packedObjectList3.add(layer);
            this.graphicsContextCache = packedObjectList3;
        } else {
            packedObjectList2.add(layer);
        }
        return layer;
    }

    public final void releaseAll() {
        PackedObjectList packedObjectList = this.graphicsContextCache;
        if (packedObjectList != null) {
            Object[] elements = packedObjectList.elements;
            int size = packedObjectList.size;
            // Only the first size slots are read, because the backing array can be longer than the
            // list; layers are returned in the order they were obtained.
            for (int i = 0; i < size; i++) {
                register((GraphicsLayerHandle) elements[i]);
            }
            // Clearing the list makes a second releaseAll do nothing until new layers are
            // obtained.
            packedObjectList.clear();
        }
    }
}
