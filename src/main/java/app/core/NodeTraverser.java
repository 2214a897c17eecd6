/*
 * Walks a jsoup node tree depth-first without recursion, moving by first child, next sibling and
 * parent while depth counts from 0 at root. traverse calls head on entering and tail on leaving
 * every node. filter does the same through a NodeFilter whose results steer the walk: STOP ends it
 * at once, SKIP_CHILDREN skips descendants, SKIP_ENTIRELY also skips the tail call, and REMOVE,
 * from head or tail, detaches the node once the walk has moved past it.
 */
package app.core;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;
import org.jsoup.select.NodeVisitor;

public class NodeTraverser {

    public static NodeFilter.FilterResult filter(NodeFilter filter, Node root) {
        Node node = root;
        int depth = 0;

        while (node != null) {
            NodeFilter.FilterResult result = filter.head(node, depth);
            if (result == NodeFilter.FilterResult.STOP) {
                return result;
            }

            // Only CONTINUE descends, so every ancestor the walk later climbs back through was
            // entered with CONTINUE.
            if (result == NodeFilter.FilterResult.CONTINUE && node.childNodeSize() > 0) {
                node = node.childNode(0);
                ++depth;
            } else {
                // Climbing stops at depth 0, so the walk never leaves root. For a root with one
                // leaf child: head(root,0), head(leaf,1), tail(leaf,1), climb to root, then
                // tail(root,0) below and return.
                while (node.nextSibling() == null && depth > 0) {
                    if (result == NodeFilter.FilterResult.CONTINUE || result == NodeFilter.FilterResult.SKIP_CHILDREN) {
                        result = filter.tail(node, depth);
                        if (result == NodeFilter.FilterResult.STOP) {
                            return result;
                        }
                    }

                    Node prev = node;
                    node = node.parentNode();
                    --depth;
                    if (result == NodeFilter.FilterResult.REMOVE) {
                        // remove() runs on prev only after node has moved on, so the next position is
                        // taken first.
                        prev.remove();
                    }

                    // The parent reached by climbing was entered with CONTINUE, so its tail is due
                    // on the next pass or below.
                    result = NodeFilter.FilterResult.CONTINUE;
                }

                if (result == NodeFilter.FilterResult.CONTINUE || result == NodeFilter.FilterResult.SKIP_CHILDREN) {
                    result = filter.tail(node, depth);
                    if (result == NodeFilter.FilterResult.STOP) {
                        return result;
                    }
                }

                // Returning at root keeps the walk off root's own siblings.
                if (node == root) {
                    return result;
                }

                Node prev = node;
                node = node.nextSibling();
                if (result == NodeFilter.FilterResult.REMOVE) {
                    prev.remove();
                }
            }
        }

        // Reached only when node becomes null.
        return NodeFilter.FilterResult.CONTINUE;
    }

    public static void traverse(NodeVisitor visitor, Node root) {
        Node node = root;
        int depth = 0;

        while (node != null) {
            visitor.head(node, depth);
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
                ++depth;
            } else {
                while (node.nextSibling() == null && depth > 0) {
                    visitor.tail(node, depth);
                    node = node.parentNode();
                    --depth;
                }

                visitor.tail(node, depth);
                if (node == root) {
                    break;
                }

                node = node.nextSibling();
            }
        }
    }
}
