package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.apps.gmm.map.api.model.k;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.fa_2;
import com.google.android.libraries.navigation.internal.aav.go_2;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.bc_2;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.fe.h_2;
import com.google.android.libraries.navigation.internal.gs.f_2;
import com.google.android.libraries.navigation.internal.uc.d_2;
import com.google.android.libraries.navigation.internal.uc.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Splits the features and overlays of a bv into one bv per view port.
 */
public final class FeatureMerger {

  /**
   * @param in The bv to split.
   * @param out Receives one bv per view port key.
   * @return The bv holding what no view port took, or {@code in} if nothing has a view port.
   */
  public static bv mergeFeatures(
      bv in, Map<k, bv> out) {
    // Step 1: Bin the features by their first view port.
    Map<e_2, List<s_2>> labelsByZoom = new HashMap<>();
    // Only types 3 (j_2) and 8 (af_2) carry view ports. Other features get null, are never
    // indexed, and end in the leftover bv.
    Iterator<?> iterator = in.g();
    while (iterator.hasNext()) {
      s_2 feature = (s_2) iterator.next();
      d_2 viewPorts = null;
      if (feature.h() == 3) {
        j_2 placement = (j_2) feature;
        viewPorts = placement.g;
      } else if (feature.h() == 8) {
        af_2 labels = (af_2) feature;
        viewPorts = labels.i;
      }
      addToIndex(feature, viewPorts, labelsByZoom);
    }

    // Step 2: Bin the overlays the same way.
    Map<e_2, List<bb_2>> overlaysByZoom = new HashMap<>();
    bn_2 header = in.a;
    for (bb_2 bundle : in.e.b) {
      addToIndex(bundle,
          d_2.a(h_2.u(bundle)), overlaysByZoom);
    }

    // Step 3: Nothing has a view port, so nothing changes.
    if (labelsByZoom.isEmpty() && overlaysByZoom.isEmpty()) {
      // Returns the same instance and leaves out untouched.
      return in;
    }

    // Step 4: Everything starts out unassigned.
    Set<s_2> layerFeatures = new HashSet<>(in.d);
    Set<bb_2> layerOverlays = new HashSet<>(in.e.b);

    // Step 5: Write a new bv per view port.
    Iterator<?> keys = ((ey) ((fa_2) ((fa_2) new fa_2<>().a(labelsByZoom.keySet()))
        .a(overlaysByZoom.keySet())).a()).iterator();
    while (keys.hasNext()) {
      e_2 vpInfo = (e_2) keys.next();
      // Copy the response, storing the view port's key in its field b.
      av original = in.c();
      int invocation = av.h_2.e;
      f_2.b_2.a_2 feature3Builder = (f_2.b_2.a_2) original.a(invocation, null);
      feature3Builder.a(original);
      av nested = in.c().b;
      // An unset nested message falls back to the default instance k.
      if (nested == null) {
        nested = com.google.android.libraries.navigation.internal.gs.d_2.a_2.k;
      }
      com.google.android.libraries.navigation.internal.gs.d_2.a_2.a_3 nestedBuilder =
          (com.google.android.libraries.navigation.internal.gs.d_2.a_2.a_3)
              nested.a(invocation, null);
      nestedBuilder.a(nested);
      String key = vpInfo.a.toString();
      // The builder must own its message before field f is written directly.
      if (nestedBuilder.c) {
        nestedBuilder.p();
        nestedBuilder.c = false;
      }
      com.google.android.libraries.navigation.internal.gs.d_2.a_2 nestedMessage =
          (com.google.android.libraries.navigation.internal.gs.d_2.a_2) nestedBuilder.b;
      key.getClass();
      // Bit 0x20 marks f as present alongside the key string.
      nestedMessage.a |= 0x20;
      nestedMessage.f = key;
      if (feature3Builder.c) {
        feature3Builder.p();
        feature3Builder.c = false;
      }
      f_2.b_2 feature3 = (f_2.b_2) feature3Builder.b;
      com.google.android.libraries.navigation.internal.gs.d_2.a_2 builtNested =
          (com.google.android.libraries.navigation.internal.gs.d_2.a_2) nestedBuilder.t();
      builtNested.getClass();
      feature3.b = builtNested;
      // Bit 1 marks b as present.
      feature3.a |= 1;
      f_2.b_2 response = (f_2.b_2) feature3Builder.t();

      // Assign labels and overlays that match this view port.
      List<s_2> viewPortLabels = labelsByZoom.containsKey(vpInfo)
          ? labelsByZoom.get(vpInfo) : ea_2.g();

      // Taking assigned items out of the unassigned sets keeps step 6 from repeating them.
      layerFeatures.removeAll(viewPortLabels);

      List<bb_2> viewPortOverlays = overlaysByZoom.containsKey(vpInfo)
          ? overlaysByZoom.get(vpInfo) : ea_2.g();

      layerOverlays.removeAll(viewPortOverlays);

      bv.a_2 featureBuilder = new bv.a_2(in, response,
          t_2.GMM_INDOOR, in.j.a(vpInfo));
      featureBuilder.c = viewPortLabels;
      featureBuilder.d = (bc_2) ((bc_2.a_2)
          bc_2.c.s()).a(viewPortOverlays).t();
      // Each bv gets its own bn_2 built from the header rather than sharing one instance.
      if (header != null) {
        featureBuilder.a = new bn_2(header);
      }
      // Keyed by vpInfo.a. Two e_2 keys with an equal a overwrite each other, and the last one
      // wins.
      out.put(vpInfo.a, featureBuilder.a());
    }

    // Step 6: One more bv holds the features and overlays no view port took.
    bv.a_2 featureBuilder =
        new bv.a_2(in, in.c(), in.i, in.j);
    // The leftover order follows HashSet iteration, not the input order.
    featureBuilder.c = go_2.a(layerFeatures);
    featureBuilder.d = (bc_2) ((bc_2.a_2)
        bc_2.c.s()).a(layerOverlays).t();
    if (header != null) {
      featureBuilder.a = new bn_2(header);
    }

    return featureBuilder.a();
  }

  private static <T> void addToIndex(
      T item, d_2 viewPorts, Map<e_2, List<T>> index) {
    if (viewPorts == null || viewPorts.a.isEmpty()) { return; }
    // Only the first view port counts. An item listed under several view ports goes into one bv
    // only.
    e_2 viewPort = viewPorts.a.get(0);
    List<T> items = index.get(viewPort);
    if (items == null) {
      items = new ArrayList<>();
      index.put(viewPort, items);
    }
    items.add(item);
  }
}
