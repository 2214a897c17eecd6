package app.core;

import org.jsoup.select.NodeFilter;
import org.jsoup.select.NodeVisitor;

public class NodeTraverser {

    /**
     * Iterative depth-first walk from root, with a depth counter instead of recursion; it never
     * moves past root.
     */
    public static NodeFilter.FilterResult filter(NodeFilter filter, org.jsoup.nodes.Node root) {
        org.jsoup.nodes.Node l = root;
        int depth = 0;

        while (l != null) {
            NodeFilter.FilterResult result = filter.head(l, depth);
            if (result == NodeFilter.FilterResult.STOP) {
                return result;
            }

            // Only a CONTINUE head result descends; any other result goes straight to the tail and
            // sibling step.
            if (result == NodeFilter.FilterResult.CONTINUE && l.childNodeSize() > 0) {
                l = l.childNode(0);
                ++depth;
            } else {
                while (l.nextSibling() == null && depth > 0) {
                    // tail runs only after CONTINUE or SKIP_CHILDREN; nodes with any other result
                    // get no tail call.
                    if (result == NodeFilter.FilterResult.CONTINUE || result == NodeFilter.FilterResult.SKIP_CHILDREN) {
                        result = filter.tail(l, depth);
                        if (result == NodeFilter.FilterResult.STOP) {
                            return result;
                        }
                    }

                    org.jsoup.nodes.Node prev = l;
                    l = l.parentNode();
                    --depth;
                    if (result == NodeFilter.FilterResult.REMOVE) {
                        // remove() runs on prev only after l has moved on, so the next position is
                        // taken first.
                        prev.remove();
                    }

                    // Reset so the ancestor just reached gets its own tail call.
                    result = NodeFilter.FilterResult.CONTINUE;
                }

                if (result == NodeFilter.FilterResult.CONTINUE || result == NodeFilter.FilterResult.SKIP_CHILDREN) {
                    result = filter.tail(l, depth);
                    if (result == NodeFilter.FilterResult.STOP) {
                        return result;
                    }
                }

                // Stopping here keeps the walk from stepping to root's siblings.
                if (l == root) {
                    return result;
                }

                org.jsoup.nodes.Node prev = l;
                l = l.nextSibling();
                if (result == NodeFilter.FilterResult.REMOVE) {
                    prev.remove();
                }
            }
        }

        // Reached only when l becomes null.
        return NodeFilter.FilterResult.CONTINUE;
    }

    /**
     * Same walk without filtering: head and tail run for every node, root included.
     */
    public static void traverse(NodeVisitor visitor, org.jsoup.nodes.Node root) {
        org.jsoup.nodes.Node l = root;
        int depth = 0;

        while (l != null) {
            visitor.head(l, depth);
            if (l.childNodeSize() > 0) {
                l = l.childNode(0);
                ++depth;
            } else {
                while (l.nextSibling() == null && depth > 0) {
                    visitor.tail(l, depth);
                    l = l.parentNode();
                    --depth;
                }

                visitor.tail(l, depth);
                if (l == root) {
                    break;
                }

                l = l.nextSibling();
            }
        }
    }
}
