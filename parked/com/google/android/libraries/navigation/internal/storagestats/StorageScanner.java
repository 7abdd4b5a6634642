/*
 * Measures how much disk space the app uses. scan takes the credential-encrypted data directory
 * and, when asked and distinct, the device-protected one. It walks them in depth order with a
 * priority queue, adds each file's size to its directory and rolls directory totals up to parents.
 * It then emits at most 512 records of location type, relative path and size, none deeper than
 * maxDepth. Files get their own records only when a path matcher accepts them, and an Exception
 * from the walk makes scan return ea_2.g().
 */
package com.google.android.libraries.navigation.internal.storagestats;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.ahl.ad_2;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

final class StorageScanner {
  private static final com.google.android.libraries.navigation.internal.aax.b_2 LOGGER = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/zc/d");

  /**
   * Returns on the first matcher that accepts the path; an empty list gives false.
   */
  static boolean matchesAny(List<PathMatcher> list, String str) {
    for (PathMatcher pathMatcher : list) {
      if (pathMatcher.matches(str)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns null below API 24, where device-protected storage contexts do not exist.
   */
  private static File getDeviceProtectedDataDir(Context context) {
    if (Build.VERSION.SDK_INT < 24) {
      return null;
    }
    return context.createDeviceProtectedStorageContext().getDataDir();
  }

  /**
   * Prefers ApplicationInfo.dataDir; if the package is not found, falls back to the parent of
   * getFilesDir, or null when that is null.
   */
  private static File getAppDataDir(Context context) {
    try {
      return new File(context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).dataDir);
    } catch (PackageManager.NameNotFoundException unused) {
      File filesDir = context.getFilesDir();
      if (filesDir == null) {
        return null;
      }
      return filesDir.getParentFile();
    }
  }

  /**
   * Canonical paths resolve ".", ".." and symbolic links, so two routes to one directory compare
   * equal; an IOException counts as different.
   */
  static boolean isSameFile(File file, File file2) {
    try {
      return file.getCanonicalPath().equals(file2.getCanonicalPath());
    } catch (IOException unused) {
      return false;
    }
  }

  /**
   * The device-encrypted root is added only when requested and available, when the credential root
   * exists, and when the two are different directories, so one tree is never scanned twice under
   * two types.
   */
  private static Map<ad_2.i_2.a_2.a_3, File> collectStorageRoots(Context context, boolean includeDeviceEncrypted) {
    EnumMap enumMap = new EnumMap(ad_2.i_2.a_2.a_3.class);
    File appDataDir = getAppDataDir(context);
    if (appDataDir != null) {
      enumMap.put(ad_2.i_2.a_2.a_3.CREDENTIAL_ENCRYPTED, appDataDir);
    }
    if (!includeDeviceEncrypted) {
      return enumMap;
    }
    File deviceProtectedDataDir = getDeviceProtectedDataDir(context);
    if (deviceProtectedDataDir == null || appDataDir == null || isSameFile(deviceProtectedDataDir, appDataDir)) {
      return enumMap;
    }
    enumMap.put(ad_2.i_2.a_2.a_3.DEVICE_ENCRYPTED, deviceProtectedDataDir);
    return enumMap;
  }

  static ea_2<ad_2.i_2.a_2> scan(Context context, int maxDepth, ea_2<PathMatcher> pathMatchers, boolean includeDeviceEncrypted) {
    com.google.android.libraries.navigation.internal.zv.d_2.b();
    ArrayList<ad_2.i_2.a_2> arrayList = new ArrayList<>();
    try {
      collectInto(collectStorageRoots(context, includeDeviceEncrypted), arrayList, maxDepth, pathMatchers, 512);
    } catch (Exception unused) {
      return ea_2.g();
    }
    return ea_2.a(arrayList);
  }

  private static void collectInto(
      Map<ad_2.i_2.a_2.a_3, File> map,
      List<ad_2.i_2.a_2> list,
      int maxDepth,
      ea_2<PathMatcher> pathMatchers,
      int entryLimit
  ) throws IOException {
    // The scanner applies its own limit of 512 to both the walk and the output.
    DirectoryScanner scanner = new DirectoryScanner(maxDepth, 512, pathMatchers);
    list.addAll(scanner.buildStats(scanner.collectEntries(map)));
  }

  /**
   * Holds the limits of one scan: maxEntries bounds the file nodes queued during the walk and the
   * records emitted, while maxDepth is applied only when emitting.
   */
  private static final class DirectoryScanner {
    private final int maxDepth;
    private final int maxEntries;
    private final List<PathMatcher> pathMatchers;

    DirectoryScanner(int maxDepth, int maxEntries, List<PathMatcher> pathMatchers) {
      this.maxDepth = maxDepth;
      this.maxEntries = maxEntries;
      this.pathMatchers = pathMatchers;
    }

    // Walks the roots shallowest first; matching files are only added while the entry limit allows.
    final List<PathNode> collectEntries(Map<ad_2.i_2.a_2.a_3, File> map) {
      ArrayList arrayList = new ArrayList();
      // Ordered by PathNode.compareTo, so nodes are polled by increasing depth and every parent
      // reaches the output before its children.
      PriorityQueue priorityQueue = new PriorityQueue();
      for (Map.Entry<ad_2.i_2.a_2.a_3, File> entry : map.entrySet()) {
        try {
          // Roots are made canonical so the old-API link check below compares like with like; a
          // root that cannot be resolved is skipped.
          priorityQueue.add(new PathNode(entry.getKey(), entry.getValue().getCanonicalFile()));
        } catch (Exception unused) {
        }
      }
      while (true) {
        PathNode pathNode = (PathNode) priorityQueue.poll();
        if (pathNode == null) {
          return arrayList;
        }
        // Every polled node is kept, even directories deeper than maxDepth, so their sizes still
        // reach their ancestors.
        arrayList.add(pathNode);
        if (pathNode.directory) {
          try {
            // From API 26, NIO reads attributes without following links; older versions use
            // java.io.File.
            if (Build.VERSION.SDK_INT >= 26) {
              DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(pathNode.baseDir.toPath().resolve(pathNode.relativePath));
              try {
                for (Path path : newDirectoryStream) {
                  BasicFileAttributes readAttributes = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
                  // Symbolic links are neither sized nor entered.
                  if (!readAttributes.isSymbolicLink()) {
                    if (readAttributes.isRegularFile()) {
                      long size = readAttributes.size();
                      // Every regular file counts toward its directory, whether or not it is
                      // listed.
                      pathNode.totalSize += size;
                      List<PathMatcher> list = this.pathMatchers;
                      // A file gets its own node only when matchers exist and queued plus kept
                      // nodes number at most maxEntries; e.g. at 513 no more files are queued,
                      // though directories still are.
                      if (!list.isEmpty() && priorityQueue.size() + arrayList.size() <= this.maxEntries) {
                        PathNode pathNode2 = new PathNode(pathNode, false, path.getFileName().toString());
                        if (StorageScanner.matchesAny(list, pathNode2.relativePath)) {
                          pathNode2.totalSize = size;
                          priorityQueue.add(pathNode2);
                        }
                      }
                    } else if (readAttributes.isDirectory()) {
                      // Directories are queued with no limit, so the whole tree is sized.
                      priorityQueue.add(new PathNode(pathNode, true, path.getFileName().toString()));
                    }
                  }
                }
              } catch (Throwable error) {
                if (newDirectoryStream != null) {
                  try {
                    newDirectoryStream.close();
                  } catch (Throwable closeError) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
                  }
                }
                throw error;
              }
              newDirectoryStream.close();
            } else {
              File file = new File(pathNode.baseDir, pathNode.relativePath);
              // list() returns null when the directory cannot be read, and nothing is then added.
              String[] names = file.list();
              if (names != null) {
                for (String str : names) {
                  File file2 = new File(file, str);
                  // A child whose canonical file differs from its plain path, such as a symbolic
                  // link, is skipped.
                  if (file2.equals(file2.getCanonicalFile())) {
                    if (file2.isFile()) {
                      long length = file2.length();
                      pathNode.totalSize += length;
                      List<PathMatcher> list3 = this.pathMatchers;
                      if (!list3.isEmpty() && priorityQueue.size() + arrayList.size() <= this.maxEntries) {
                        PathNode pathNode3 = new PathNode(pathNode, false, str);
                        if (StorageScanner.matchesAny(list3, pathNode3.relativePath)) {
                          pathNode3.totalSize = length;
                          priorityQueue.add(pathNode3);
                        }
                      }
                    } else if (file2.isDirectory()) {
                      priorityQueue.add(new PathNode(pathNode, true, str));
                    }
                  }
                }
              }
            }
          } catch (IOException | SecurityException ignored) {
          }
        }
      }
    }

    /**
     * Takes the list in collectEntries order. Walking it backwards finishes each directory's total
     * before that total is added to its parent. Files are skipped there, since they were counted
     * when found. E.g. "a/b" holding 10 bytes under "a" holding 5 gives "a" a total of 15.
     */
    final List<ad_2.i_2.a_2> buildStats(List<PathNode> list) {
      // Adds each directory's size to its parent, deepest entries first.
      for (int size = list.size() - 1; size >= 0; size--) {
        PathNode pathNode = (PathNode) list.get(size);
        if (pathNode.directory) {
          PathNode pathNode2 = pathNode.parent;
          if (pathNode2 != null) {
            pathNode2.totalSize += pathNode.totalSize;
          }
        }
      }
      ArrayList arrayList = new ArrayList();
      for (PathNode pathNode3 : list) {
        // The list is ordered by depth, so the first node past maxDepth ends output, as does
        // reaching maxEntries records.
        if (arrayList.size() >= this.maxEntries || pathNode3.depth > this.maxDepth) {
          break;
        }
        // Each write below first calls p() when c is set, then stores the value and sets its bit
        // in a: 4 for location type, 1 for path, 2 for size.
        av.a_2 builder = (ad_2.i_2.a_2.b_2) ad_2.i_2.a_2.f.s();
        ad_2.i_2.a_2.a_3 locationType = pathNode3.locationType;
        if (builder.c) {
          builder.p();
          builder.c = false;
        }
        ad_2.i_2.a_2 dirStat = (ad_2.i_2.a_2) builder.b;
        dirStat.e = locationType.c;
        dirStat.a |= 4;
        String str = pathNode3.relativePath;
        if (builder.c) {
          builder.p();
          builder.c = false;
        }
        ad_2.i_2.a_2 dirStat2 = (ad_2.i_2.a_2) builder.b;
        // getClass() throws NullPointerException for a null path before anything is stored.
        str.getClass();
        dirStat2.a |= 1;
        dirStat2.b = str;
        long j = pathNode3.totalSize;
        if (builder.c) {
          builder.p();
          builder.c = false;
        }
        ad_2.i_2.a_2 dirStat3 = (ad_2.i_2.a_2) builder.b;
        dirStat3.a |= 2;
        dirStat3.d = j;
        arrayList.add((ad_2.i_2.a_2) (av) builder.t());
      }
      return arrayList;
    }

    /**
     * One directory or listed file found by the walk; only totalSize changes, first as the walk
     * adds file sizes and then as buildStats adds subdirectory totals.
     */
    static final class PathNode implements Comparable {
      public final ad_2.i_2.a_2.a_3 locationType;
      public final File baseDir;
      public final int depth;
      public final String relativePath;
      public final PathNode parent;
      public final boolean directory;
      public long totalSize;

      PathNode(ad_2.i_2.a_2.a_3 locationType, File baseDir) {
        this.totalSize = 0L;
        this.locationType = locationType;
        this.baseDir = baseDir;
        this.parent = null;
        this.depth = 0;
        this.directory = true;
        this.relativePath = "";
      }

      PathNode(PathNode pathNode, boolean directory, String name) {
        String separator = "/";
        this.totalSize = 0L;
        this.locationType = pathNode.locationType;
        this.baseDir = pathNode.baseDir;
        this.parent = pathNode;
        this.depth = pathNode.depth + 1;
        this.directory = directory;
        // Children of a root get no leading slash, e.g. root, then "cache", then "cache/img".
        if (pathNode.depth == 0) {
          separator = "";
        }

        StringBuilder sb = new StringBuilder(String.valueOf(pathNode.relativePath).length() + separator.length() + name.length());
        sb.append(pathNode.relativePath);
        sb.append(separator);
        sb.append(name);
        this.relativePath = sb.toString();
      }

      // Orders by depth, then directories before files, then by path.
      @Override
      public final int compareTo(Object obj) {
        PathNode pathNode = (PathNode) obj;
        int ownDepth = this.depth;

        int otherDepth = pathNode.depth;
        if (ownDepth != otherDepth) {
          return ownDepth < otherDepth ? -1 : 1;
        }
        // At the depth where buildStats reaches maxEntries, this puts directories of that depth
        // out before its files.
        boolean isDirectory = this.directory;
        if (isDirectory != pathNode.directory) {
          return isDirectory ? -1 : 1;
        }
        return this.relativePath.compareTo(pathNode.relativePath);
      }
    }
  }
}
