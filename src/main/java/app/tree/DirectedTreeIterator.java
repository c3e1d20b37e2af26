/*
 * Walks TreeNodes from first to last inclusive, along next links when direction is 0 and prev
 * links otherwise. As a NodeRemovalListener it moves its cursor and end point when a node is
 * removed, so the walk skips that node.
 */
package app.tree;

import java.util.Iterator;

public final class DirectedTreeIterator implements Iterator, NodeRemovalListener {
   // 0 walks along next links, any other value along prev links
   public final int direction;
   public TreeNode cursor;
   public TreeNode last;

   public DirectedTreeIterator(TreeNode first, TreeNode last, int direction) {
      this.direction = direction;
      this.last = last;
      this.cursor = first;
   }

   @Override
   public final void removeNode(TreeNode node) {
      // Removing the node that is both cursor and end ends the walk.
      if (this.last == node && node == this.cursor) {
         this.cursor = null;
         this.last = null;
      }

      if (this.last == node) {
         // Removing the end node moves last one step back toward the cursor.
         this.last = this.prevNode(this.last);
      }

      if (this.cursor == node) {
         // The cursor moves past the removed node, and becomes null if it was at the end or if
         // last is now null.
         this.cursor = this.cursor == this.last ? null : (this.last == null ? null : this.nextNode(this.cursor));
      }
   }

   public final TreeNode prevNode(TreeNode node) {
      switch (this.direction) {
         case 0:
            return node.prev;
         default:
            return node.next;
      }
   }

   public final TreeNode nextNode(TreeNode node) {
      switch (this.direction) {
         case 0:
            return node.next;
         default:
            return node.prev;
      }
   }

   @Override
   public final boolean hasNext() {
      return this.cursor != null;
   }

   @Override
   public final Object next() {
      TreeNode element = this.cursor;
      // next returns the current node and stops after last; when last is null, the following call
      // finds no cursor.
      this.cursor = this.cursor == this.last ? null : (this.last == null ? null : this.nextNode(this.cursor));
      return element;
   }
}
