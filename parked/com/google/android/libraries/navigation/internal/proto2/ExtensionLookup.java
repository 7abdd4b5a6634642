/*
 * Maps a containing message type and an extension field number to a key held in a static field,
 * using a hard-coded two-level switch rather than a map filled at runtime. findExtension first
 * picks a block by the exact runtime class name of the containing instance, then picks a key by
 * field number within that block, and a miss at either level returns null. No state is kept: each
 * call runs the switch again and reads the key from its static holder. The same number can appear
 * under several types and gives a different key for each.
 */
package com.google.android.libraries.navigation.internal.proto2;

/**
 * Overrides only findExtension from ExtensionRegistryBase, and its package-private constructor
 * means instances are created only within this package.
 */
final class ExtensionLookup extends ExtensionRegistryBase {

	/**
	 * Returns the extension registered for the given containing message type and field number,
	 * or null if there is none.
	 */
	@Override
	public final <CT extends MarkerHandle> ProtoMessage.FieldKey<CT, ?> findExtension(CT containingType, int fieldNumber) {
		// getClass().getName() gives the binary name of the runtime class, with '$' before a
		// nested class name, and the match is exact: a subclass or any class with an unlisted name
		// gets null, and a null containingType throws NullPointerException here. A string switch
		// compares hash codes first and confirms the match with equals.
		switch (containingType.getClass().getName()) {
			// Five field numbers are known for this nested class; 312 and 330 read their key from
			// a nested Extensions holder, while 67, 355 and 363 read it directly from a top-level
			// class.
			case "com.google.android.libraries.navigation.internal.abk.z$b":
				// No inner switch has a default, so a number without a case leaves the switch,
				// reaches the break below it and ends at the final return null.
				switch (fieldNumber) {
					case 67:
						// The cast is unchecked: type arguments are erased, so only the raw
						// FieldKey type is checked at runtime, and the caller relies on each key
						// having been declared for this containing type. Reading the static field
						// initializes its holder class on the first lookup that takes this branch,
						// and only for that branch.
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.field67.Field67.extension;
					case 312:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.tokens.Field312.Extensions.extension;
					case 330:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.tokens.Field330.Extensions.extension;
					case 355:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.tokens.Field355.extension;
					case 363:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.tokens.Field363.extension;
				};
				// Each break matters: without it a missed number would fall through into the next
				// block's inner switch with the same fieldNumber, so z$b with field 2 would return
				// the ahl.Field2 key that belongs to ahl.j$a.
				break;
			// Only field 2 is known for this type; any other number, including numbers listed
			// under other types, returns null.
			case "com.google.android.libraries.navigation.internal.ahl.j$a":
				switch (fieldNumber) {
					case 2:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.ahl.Field2.Extensions.extension;
				};
				break;
			// Two of the three keys sit in classes named after their own field number, while
			// 361814206 returns the key held by acf.ConfigList.
			case "com.google.android.libraries.navigation.internal.aeb.b":
				switch (fieldNumber) {
					case 299174093:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.field299174093.Field299174093.extension;
					case 303205372:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.field303205372.Field303205372.extension;
					case 361814206:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.acf.ConfigList.extension;
				};
				break;
			// Keys read from LabelFieldKey are named by the block's class prefix plus the field
			// number, as with oExtension1000 here, so a new entry there needs both parts right.
			case "com.google.android.libraries.navigation.internal.aec.o":
				switch (fieldNumber) {
					case 1000:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.oExtension1000;
				};
				break;
			// Fourteen cases: twelve keys come from LabelFieldKey with the q prefix, one from
			// RouteMetadataKey and one from indoor.TileExtensions, so one containing type draws
			// keys from several holder classes.
			case "com.google.android.libraries.navigation.internal.aec.q":
				switch (fieldNumber) {
					// 30096869 also appears under aec.bb and aec.bn; because the outer switch
					// decides first, aec.q with 30096869 returns qExtension30096869 and aec.bb
					// with the same number returns bbExtension30096869, never each other's key.
					case 30096869:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension30096869;
					case 32819068:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension32819068;
					case 40154408:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension40154408;
					case 42466818:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension42466818;
					case 51650189:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension51650189;
					case 52617685:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension52617685;
					case 53863091:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension53863091;
					case 69077470:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension69077470;
					case 116878127:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension116878127;
					// The RouteMetadataKey numbers 168744373 to 168744377 are spread one per type:
					// 373 here, 374 under aec.bb, 375 under aec.ax, 376 under aec.bn and 377 under
					// aec.dd, so aec.ax with 168744373 returns null.
					case 168744373:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.RouteMetadataKey.extension168744373;
					case 177034656:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension177034656;
					case 190163504:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.indoor.TileExtensions.extension190163504;
					case 216564156:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension216564156;
					case 343593479:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.qExtension343593479;
				};
				break;
			// Single entry whose key comes from config2.StringConfigProto.
			case "com.google.android.libraries.navigation.internal.aec.z":
				switch (fieldNumber) {
					case 309459711:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.config2.StringConfigProto.extension;
				};
				break;
			case "com.google.android.libraries.navigation.internal.aee.p":
				switch (fieldNumber) {
					case 229435203:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aee.Field229435203.extension;
				};
				break;
			case "com.google.android.libraries.navigation.internal.aee.q":
				switch (fieldNumber) {
					case 184730974:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aee.Field184730974.extension;
				};
				break;
			case "com.google.android.libraries.navigation.internal.aee.r":
				switch (fieldNumber) {
					case 229260082:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aee.Field229260082.extension;
					// This key is held in the aeb package although the containing type is in aee;
					// the holder's package and the containing type's package need not match.
					case 298735934:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aeb.Field298735934.extension;
				};
				break;
			case "com.google.android.libraries.navigation.internal.afu.a":
				switch (fieldNumber) {
					case 12145669:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aee.Field12145669.extension;
					case 42398195:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aee.Field42398195.extension;
				};
				break;
			case "com.google.android.libraries.navigation.internal.aec.an":
				switch (fieldNumber) {
					case 171164287:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.features.Field171164287.extension;
				};
				break;
			// Three cases from two holder classes: TileExtensions for 152385273 and 224179655, and
			// RouteMetadataKey for 168744375.
			case "com.google.android.libraries.navigation.internal.aec.ax":
				switch (fieldNumber) {
					case 152385273:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.indoor.TileExtensions.extension152385273;
					case 168744375:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.RouteMetadataKey.extension168744375;
					case 224179655:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.indoor.TileExtensions.extension224179655;
				};
				break;
			case "com.google.android.libraries.navigation.internal.aec.ay":
				switch (fieldNumber) {
					case 182849961:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.RouteMetadataKey.extension182849961;
				};
				break;
			// The largest block, with thirty-six cases: twenty-nine bb-prefixed LabelFieldKey
			// keys, five from camera.FeatureAccessor, one from indoor.TileExtensions and one from
			// RouteMetadataKey. Labels must stay distinct within one inner switch, since a
			// repeated label does not compile, while the same label in another block is allowed.
			case "com.google.android.libraries.navigation.internal.aec.bb":
				switch (fieldNumber) {
					case 28517612:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension28517612;
					case 30096869:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension30096869;
					case 30511227:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension30511227;
					case 30929027:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension30929027;
					case 33356690:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension33356690;
					case 40154408:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension40154408;
					case 40251317:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension40251317;
					case 42466818:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension42466818;
					case 43229016:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension43229016;
					case 51650189:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension51650189;
					case 53863091:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension53863091;
					case 60681369:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension60681369;
					case 66786615:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension66786615;
					// 116878127, 216564156 and 53863091 occur under each of aec.q, aec.bb, aec.bn
					// and aec.dd, and each time resolve to the key prefixed for that block.
					case 116878127:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension116878127;
					case 135491995:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension135491995;
					case 137907910:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension137907910;
					case 140063746:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension140063746;
					case 145321205:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension145321205;
					// 145326399 sits just above 145321205 yet returns a camera.FeatureAccessor key
					// rather than a LabelFieldKey one; the holder is set by each case, not by a
					// number range.
					case 145326399:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.camera.FeatureAccessor.extension145326399;
					case 151451480:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.camera.FeatureAccessor.extension151451480;
					case 152181097:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.indoor.TileExtensions.extension152181097;
					case 168744374:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.RouteMetadataKey.extension168744374;
					case 172661375:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension172661375;
					case 183295015:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.camera.FeatureAccessor.extension183295015;
					case 190976051:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension190976051;
					case 194311787:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.camera.FeatureAccessor.extension194311787;
					case 212656839:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension212656839;
					case 216564156:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension216564156;
					case 252725312:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension252725312;
					case 253079038:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension253079038;
					case 282806283:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension282806283;
					case 324957562:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension324957562;
					case 346648032:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension346648032;
					case 356643710:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.camera.FeatureAccessor.extension356643710;
					case 375119803:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension375119803;
					case 379780825:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bbExtension379780825;
				};
				break;
			// Sixteen cases: eleven bn-prefixed LabelFieldKey keys, two from RouteMetadataKey
			// (168744376 and 230980158), one from camera.FeatureAccessor and two from
			// indoor.TileExtensions.
			case "com.google.android.libraries.navigation.internal.aec.bn":
				switch (fieldNumber) {
					case 28517612:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension28517612;
					case 30096869:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension30096869;
					case 48343962:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension48343962;
					case 49095464:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension49095464;
					case 49156371:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension49156371;
					case 51650189:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension51650189;
					case 53863091:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension53863091;
					case 116878127:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension116878127;
					case 132080860:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension132080860;
					case 168744376:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.RouteMetadataKey.extension168744376;
					case 194632151:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.camera.FeatureAccessor.extension194632151;
					case 216564156:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension216564156;
					case 230980158:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.RouteMetadataKey.extension230980158;
					case 276118930:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.indoor.TileExtensions.extension276118930;
					case 276601244:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.indoor.TileExtensions.extension276601244;
					case 376862676:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.bnExtension376862676;
				};
				break;
			case "com.google.android.libraries.navigation.internal.aec.ch":
				switch (fieldNumber) {
					case 270338015:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.indoor.TileExtensions.extension270338015;
				};
				break;
			// Six cases; 168744377 is the last of the RouteMetadataKey run, and 36512758 and
			// 85448653 occur under no other type.
			case "com.google.android.libraries.navigation.internal.aec.dd":
				switch (fieldNumber) {
					case 36512758:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.ddExtension36512758;
					case 53863091:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.ddExtension53863091;
					case 85448653:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.ddExtension85448653;
					case 116878127:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.ddExtension116878127;
					case 168744377:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.RouteMetadataKey.extension168744377;
					case 216564156:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.aec.LabelFieldKey.ddExtension216564156;
				};
				break;
			// The key for this type is read from field h of class a_2 in the
			// com.google.android.libraries.performance.primes.transmitter.clearcut package,
			// outside navigation.internal, so this lookup depends on that package.
			case "com.google.android.libraries.navigation.internal.zi.e":
				switch (fieldNumber) {
					case 334728578:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.performance.primes.transmitter.clearcut.a_2.h;
				};
				break;
			// sv.b$b and sv.b$c are nested in one outer class, but as separate binary names they
			// get separate blocks and share no keys.
			case "com.google.android.libraries.navigation.internal.sv.b$b":
				switch (fieldNumber) {
					case 241004531:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.sv.Field241004531.extension;
					case 274929758:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.sv.Field274929758.extension;
				};
				break;
			case "com.google.android.libraries.navigation.internal.sv.b$c":
				switch (fieldNumber) {
					case 236878880:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.sv.Field236878880.extension;
					case 286429241:
						return (ProtoMessage.FieldKey<CT, ?>)com.google.android.libraries.navigation.internal.sv.Field286429241.extension;
				};
				break;
		}
		// Reached when the class name matches no case, or when the matching block's inner switch
		// had no case for the number.
		return null;
	}

	/**
	 * Passes byte 0 to the ExtensionRegistryBase constructor, which decides what that argument
	 * selects.
	 */
	ExtensionLookup() {
		super((byte) 0);
	}
}
