/*
 * Builds a CardState from a tree node's kind, visibility and modality, the global tree's name, and
 * whether a companion tree is present.
 */
package descriptors

import attributes.AttributeSet
import trees.OwnerDescriptor
import app.tree.Sized
import app.tree.Tree
import trees.TreeNode

class LazyClassDescriptor(
    ownerDescriptor: OwnerDescriptor,
    tree: TreeNode,
    companionTree: TreeNode?,
    globalTree: Tree,
) : CardState(
    ownerDescriptor,
    AttributeSet.Constants.DEFAULT,
    tree.kind,
    tree.visibility,
    companionTree != null,
    globalTree.name,
    tree.modality,
    null,
    Sized.Kind.DECLARATION,
    false,
    null,
)
