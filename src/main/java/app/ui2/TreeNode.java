/*
 * Immutable value holding one tree entry's name, absolute path, directory flag and depth, compared
 * and hashed by all four fields.
 */
package app.ui2;

public final class TreeNode {
    public final String name;
    public final String absolutePath;
    public final boolean isDirectory;
    public final int depth;

    /**
     * Arguments come in the order name, depth, path, flag, which differs from the field order.
     */
    public TreeNode(String name, int depth, String absolutePath, boolean isDirectory) {
        this.name = name;
        this.absolutePath = absolutePath;
        this.isDirectory = isDirectory;
        this.depth = depth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TreeNode)) {
            return false;
        }
        TreeNode treeNode = (TreeNode) obj;
        return this.name.equals(treeNode.name) && this.absolutePath.equals(treeNode.absolutePath) && this.isDirectory == treeNode.isDirectory && this.depth == treeNode.depth;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal nodes hash alike; the int arithmetic wraps
        // silently on overflow.
        return Integer.hashCode(this.depth) + (((this.name.hashCode() * 31) + this.absolutePath.hashCode()) * 31 + Boolean.hashCode(this.isDirectory)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("TreeNode(name=").append(this.name).append(", absolutePath=").append(this.absolutePath).append(", isDirectory=").append(this.isDirectory).append(", depth=")
                .append(this.depth).append(")").toString();
    }
}
