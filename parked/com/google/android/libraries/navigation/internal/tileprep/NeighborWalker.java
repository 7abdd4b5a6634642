package com.google.android.libraries.navigation.internal.tileprep;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.indoor.bl_2;

import java.util.Iterator;
import java.util.LinkedHashSet;

/** Walks the tiles of a {@link TileFetchBatch} and their ancestors, one level at a time. */
final class NeighborWalker {
  private final TileFetchBatch owner;

  // State of the level-by-level walk over the owner's tiles and their ancestors.
  private int depth;
  private bl_2 current;
  private LinkedHashSet<bl_2> currentLevel;
  private LinkedHashSet<bl_2> nextLevel;
  private Iterator<bl_2> levelIterator;

  public final boolean allowLocal;

  public NeighborWalker(TileFetchBatch owner, boolean allowLocal) {
    this.owner = owner;
    depth = 0;
    current = null;
    currentLevel = new LinkedHashSet<>();
    nextLevel = new LinkedHashSet<>();
    levelIterator = null;
    this.allowLocal = allowLocal;
  }

  /** Starts a level-by-level walk of the owner's tiles and their ancestors. */
  public final void reset() {
    depth = 0;
    currentLevel.clear();
    nextLevel.clear();
    current = null;
    // The owner's tiles form depth 0. Duplicates collapse because the set keeps only the first
    // insertion.
    currentLevel.addAll(owner.tiles);
    levelIterator = currentLevel.iterator();
  }

  /**
   * Returns the next tile to request or null if not available.
   *
   * @param skipCurrent Whether to stop at the current tile and not queue its ancestor. Stops at the
   *     first null (unavailable) ancestor and continues otherwise up to the owner's maximum depth.
   */
  final TileRequest nextRequest(boolean skipCurrent) {
    // reset must run before the first request, since levelIterator stays null until then.
    as.a(levelIterator);

    // Unless skipped, queue the current tile's ancestor for the next level while below the
    // maximum depth.
    if (current != null && !skipCurrent && depth < owner.maxDepth) {
      bl_2 ancestor = owner.ancestorFinder.a(current, owner.ancestorParams);
      // The set holds an ancestor shared by several tiles only once, so each ancestor is requested
      // at most once per level.
      if (ancestor != null) nextLevel.add(ancestor);
    }

    // Advance to the next non-empty level.
    if (!levelIterator.hasNext() && !nextLevel.isEmpty()) {
      depth++;
      LinkedHashSet<bl_2> tmp = currentLevel;
      currentLevel = nextLevel;
      nextLevel = tmp; // Reuse the old set in the next iteration, but we need to clear it.
      nextLevel.clear();
      levelIterator = currentLevel.iterator();
    }
    if (!levelIterator.hasNext()) return null;
    current = levelIterator.next();

    // Create the request, mark local requests specially.
    boolean isAncestor = depth != 0;
    // Depth-0 tiles are never marked local. Ancestors are marked local only when allowLocal is
    // true.
    return new TileRequest(current, owner.fetchToken(), allowLocal && isAncestor, isAncestor);
  }
}
