/*
 * Creates a CreatedNode from a CreationContext and redeclares hashCode in the contract.
 */
package unnamed;

public interface NodeFactory {
    public abstract CreatedNode create(CreationContext context);

    @Override
    public abstract int hashCode();
}
