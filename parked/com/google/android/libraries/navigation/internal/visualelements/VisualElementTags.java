/*
 * Builds a fixed set of Code objects once, when the class is first initialized, and keeps 36 of
 * them in public static final fields typed as BaseVisualElement, so callers can reach each one by
 * the number it was built from. All the work happens in one static initializer that runs top to
 * bottom. It builds many more Code objects than it stores, and the stored ones are mixed in among
 * those dropped right after construction. Each stored field's name ends in the same number passed
 * to its Code, and because every field is final, none changes once set.
 */
package com.google.android.libraries.navigation.internal.visualelements;

import com.google.android.libraries.navigation.internal.elementcodes.Code;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;

/**
 * Holds only static members and declares no constructor, so the compiler supplies a public
 * no-argument one, and an instance carries no state of its own.
 */
public final class VisualElementTags {

  /**
   * Like every field below, this is a blank final with no initializer. Java requires the static
   * block to assign it exactly once, so deleting its assignment or adding a second one is a
   * compile error. It holds the Code built from 20955.
   */
  public static final BaseVisualElement ELEMENT_20955;

  public static final BaseVisualElement ELEMENT_20953;

  public static final BaseVisualElement ELEMENT_20956;

  /**
   * ELEMENT_17891 and ELEMENT_17892 are declared one after the other but assigned far apart in the
   * block, with over a hundred other Codes built between them, so declaration order does not
   * follow creation order.
   */
  public static final BaseVisualElement ELEMENT_17891;

  /**
   * Across all fields the pairing is ELEMENT_n holding new Code(n); here n is 9971. A new field
   * should keep that pairing so its name still matches the number its object was built from.
   */
  public static final BaseVisualElement ELEMENT_9971;

  public static final BaseVisualElement ELEMENT_6284;

  public static final BaseVisualElement ELEMENT_12198;

  public static final BaseVisualElement ELEMENT_54741;

  public static final BaseVisualElement ELEMENT_54743;

  public static final BaseVisualElement ELEMENT_54676;

  public static final BaseVisualElement ELEMENT_54677;

  public static final BaseVisualElement ELEMENT_54681;

  public static final BaseVisualElement ELEMENT_54739;

  public static final BaseVisualElement ELEMENT_17892;

  public static final BaseVisualElement ELEMENT_39205;

  public static final BaseVisualElement ELEMENT_4998;

  public static final BaseVisualElement ELEMENT_23758;

  public static final BaseVisualElement ELEMENT_32417;

  /**
   * ELEMENT_55007 and ELEMENT_55008 are declared together, but eight other Codes are built between
   * their two assignments.
   */
  public static final BaseVisualElement ELEMENT_55007;

  public static final BaseVisualElement ELEMENT_55008;

  public static final BaseVisualElement ELEMENT_45635;

  public static final BaseVisualElement ELEMENT_45636;

  public static final BaseVisualElement ELEMENT_51080;

  /**
   * The four fields from here through ELEMENT_55003 are assigned in one unbroken run in the order
   * 55004, 55005, 55002, 55003, which matches this declaration order.
   */
  public static final BaseVisualElement ELEMENT_55004;

  public static final BaseVisualElement ELEMENT_55005;

  public static final BaseVisualElement ELEMENT_55002;

  public static final BaseVisualElement ELEMENT_55003;

  public static final BaseVisualElement ELEMENT_45724;

  public static final BaseVisualElement ELEMENT_13654;

  public static final BaseVisualElement ELEMENT_4971;

  public static final BaseVisualElement ELEMENT_4969;

  public static final BaseVisualElement ELEMENT_5015;

  public static final BaseVisualElement ELEMENT_5082;

  public static final BaseVisualElement ELEMENT_5084;

  public static final BaseVisualElement ELEMENT_12963;

  /**
   * Declared last and also assigned last, so it is set only after every stored Code above it has
   * been built.
   */
  public static final BaseVisualElement ELEMENT_20766;

  // Codes that are not kept in a field are still constructed here, in order.
  static {
    // Each statement here creates a new object whether or not it is stored. A line without an
    // assignment leaves no reference in this class, so anything it leaves behind comes only from
    // the Code constructor itself. The first read of any field runs this whole block, so every
    // object listed is created before that read gets its value.
    new Code(12215);
    new Code(12205);
    new Code(12206);
    new Code(12211);
    new Code(12213);
    new Code(12296);
    new Code(12214);
    new Code(12207);
    new Code(12212);
    new Code(12208);
    new Code(21810);
    new Code(12209);
    new Code(12210);
    new Code(15141);
    new Code(15143);
    new Code(15142);
    new Code(15140);
    new Code(26951);
    new Code(68087);
    new Code(5489);
    new Code(5490);
    new Code(5491);
    new Code(23452);
    new Code(26955);
    new Code(84489);
    new Code(69878);
    new Code(17493);
    new Code(9926);
    new Code(9927);
    new Code(52921);
    new Code(48884);
    new Code(48877);
    new Code(48920);
    new Code(48922);
    new Code(48921);
    new Code(48907);
    new Code(48918);
    new Code(48919);
    new Code(48912);
    new Code(48911);
    new Code(48908);
    new Code(48923);
    new Code(48913);
    new Code(48910);
    new Code(48909);
    new Code(48914);
    new Code(48916);
    new Code(48915);
    new Code(48917);
    new Code(48876);
    new Code(48904);
    new Code(48906);
    new Code(48905);
    new Code(48874);
    new Code(48875);
    new Code(48878);
    new Code(48873);
    new Code(100877);
    new Code(100878);
    new Code(100879);
    new Code(100880);
    new Code(100881);
    new Code(21761);
    new Code(79390);
    new Code(68129);
    new Code(22759);
    new Code(33641);
    new Code(33640);
    new Code(22760);
    new Code(33643);
    new Code(33642);
    new Code(64913);
    new Code(60781);
    new Code(60783);
    new Code(60782);
    new Code(21762);
    new Code(21790);
    new Code(111138);
    new Code(37979);
    new Code(74644);
    new Code(74646);
    new Code(74645);
    new Code(74647);
    new Code(24025);
    new Code(24026);
    // First stored Code. The discarded 20954 and 20952 are built before the next two stored
    // values, so ELEMENT_20953 is created after ELEMENT_20955 even though its number is smaller.
    ELEMENT_20955 = new Code(20955);
    new Code(20954);
    new Code(20952);
    ELEMENT_20953 = new Code(20953);
    ELEMENT_20956 = new Code(20956);
    new Code(18542);
    new Code(12189);
    new Code(12190);
    new Code(12172);
    new Code(12173);
    new Code(44864);
    new Code(44865);
    new Code(44667);
    new Code(44595);
    new Code(67667);
    new Code(44596);
    new Code(44597);
    new Code(44603);
    new Code(44598);
    new Code(44599);
    ELEMENT_17891 = new Code(17891);
    new Code(12537);
    new Code(12541);
    new Code(38216);
    new Code(38215);
    new Code(38214);
    new Code(38217);
    new Code(6281);
    new Code(6282);
    new Code(17593);
    new Code(9969);
    new Code(12374);
    new Code(9970);
    // Only this member of the nearby run from 9969 to 9979 is stored. Storing a neighbor such as
    // 9972 would mean assigning the line that already builds it, because adding a second new
    // Code(9972) would create a separate object.
    ELEMENT_9971 = new Code(9971);
    new Code(17592);
    new Code(9972);
    new Code(6283);
    new Code(11809);
    ELEMENT_6284 = new Code(6284);
    new Code(9973);
    new Code(17591);
    new Code(9974);
    new Code(37201);
    new Code(9975);
    new Code(9976);
    new Code(9977);
    new Code(9978);
    new Code(9979);
    new Code(30657);
    new Code(30659);
    new Code(30658);
    new Code(30661);
    // 12198 is kept, while 12199 and 12197, built right after it, are dropped.
    ELEMENT_12198 = new Code(12198);
    new Code(12199);
    new Code(12197);
    new Code(12540);
    new Code(38220);
    new Code(38219);
    new Code(38218);
    new Code(18386);
    new Code(42482);
    new Code(12536);
    new Code(9799);
    new Code(12488);
    new Code(12487);
    new Code(12539);
    new Code(54266);
    new Code(54259);
    new Code(54260);
    new Code(54261);
    new Code(54262);
    new Code(54258);
    new Code(54263);
    new Code(54264);
    new Code(70120);
    new Code(54671);
    new Code(45532);
    new Code(45533);
    new Code(45534);
    new Code(45535);
    new Code(54279);
    new Code(54672);
    new Code(45536);
    new Code(45537);
    new Code(54740);
    new Code(54276);
    // 54741 and 54743 are stored, while 54742 between them and 54740 and 54276 before them are
    // not. Each new call gives a distinct object, so a field never shares its object with a
    // discarded line, even for adjacent numbers.
    ELEMENT_54741 = new Code(54741);
    new Code(54742);
    new Code(54277);
    ELEMENT_54743 = new Code(54743);
    new Code(51990);
    new Code(51989);
    new Code(51988);
    new Code(54675);
    ELEMENT_54676 = new Code(54676);
    new Code(54281);
    ELEMENT_54677 = new Code(54677);
    new Code(108401);
    new Code(108400);
    new Code(108399);
    new Code(108404);
    new Code(108402);
    new Code(108397);
    new Code(108398);
    new Code(108403);
    new Code(108395);
    new Code(108396);
    new Code(68083);
    new Code(68084);
    new Code(68085);
    new Code(68086);
    new Code(54680);
    new Code(54282);
    ELEMENT_54681 = new Code(54681);
    new Code(54738);
    new Code(54757);
    new Code(54278);
    ELEMENT_54739 = new Code(54739);
    new Code(77739);
    new Code(77740);
    new Code(77741);
    new Code(70121);
    new Code(70122);
    new Code(70123);
    new Code(51393);
    new Code(51394);
    new Code(54280);
    new Code(54344);
    new Code(33757);
    new Code(12538);
    ELEMENT_17892 = new Code(17892);
    new Code(6285);
    new Code(44866);
    new Code(25672);
    new Code(25671);
    new Code(25670);
    new Code(23717);
    new Code(5317);
    new Code(44811);
    new Code(44810);
    new Code(44812);
    new Code(38620);
    new Code(38621);
    new Code(38622);
    new Code(33194);
    new Code(51803);
    new Code(49619);
    new Code(49618);
    new Code(44601);
    new Code(33195);
    new Code(49749);
    new Code(33196);
    new Code(49750);
    new Code(33755);
    new Code(34815);
    new Code(53496);
    new Code(33756);
    new Code(49748);
    new Code(49868);
    new Code(100041);
    new Code(37588);
    new Code(37589);
    new Code(37590);
    new Code(74558);
    new Code(74559);
    new Code(74563);
    new Code(74564);
    new Code(74562);
    new Code(72455);
    new Code(72458);
    new Code(32590);
    new Code(32589);
    new Code(32597);
    new Code(32592);
    new Code(32593);
    new Code(32694);
    new Code(32695);
    new Code(32693);
    new Code(80076);
    new Code(76841);
    new Code(80075);
    new Code(56158);
    new Code(56156);
    new Code(56161);
    new Code(56160);
    new Code(56157);
    new Code(56155);
    new Code(56159);
    new Code(32591);
    new Code(39204);
    new Code(40759);
    new Code(39285);
    new Code(40268);
    new Code(402679);
    new Code(40738);
    new Code(40739);
    new Code(40736);
    new Code(40737);
    new Code(40267);
    new Code(40270);
    new Code(40271);
    new Code(40754);
    new Code(40753);
    new Code(48844);
    new Code(40755);
    new Code(40756);
    new Code(40757);
    new Code(40849);
    new Code(40850);
    new Code(40848);
    new Code(39286);
    ELEMENT_39205 = new Code(39205);
    new Code(17452);
    new Code(31680);
    new Code(31683);
    new Code(31684);
    new Code(31679);
    new Code(31681);
    new Code(31682);
    new Code(71748);
    ELEMENT_4998 = new Code(4998);
    new Code(23690);
    ELEMENT_23758 = new Code(23758);
    new Code(121250);
    new Code(7158);
    new Code(7159);
    new Code(9765);
    new Code(7160);
    new Code(10353);
    new Code(7161);
    new Code(7162);
    new Code(22168);
    new Code(22169);
    new Code(22170);
    new Code(7163);
    // 7164 and 7165 each appear twice in a row. Because every line uses new, each pair yields two
    // separate objects with equal arguments, and this class keeps neither.
    new Code(7164);
    new Code(7164);
    new Code(7165);
    new Code(7165);
    new Code(7166);
    new Code(41919);
    new Code(41922);
    new Code(41920);
    new Code(41924);
    new Code(41921);
    new Code(41925);
    new Code(41918);
    new Code(41923);
    new Code(44774);
    new Code(99023);
    new Code(40383);
    new Code(44270);
    new Code(43682);
    new Code(40384);
    new Code(32418);
    new Code(32421);
    new Code(32420);
    new Code(32419);
    ELEMENT_32417 = new Code(32417);
    new Code(19938);
    new Code(113210);
    new Code(59006);
    new Code(64534);
    new Code(64535);
    new Code(64537);
    new Code(64536);
    new Code(112238);
    new Code(112239);
    new Code(114393);
    new Code(112242);
    new Code(112243);
    new Code(112241);
    new Code(112240);
    new Code(94092);
    new Code(94093);
    new Code(94094);
    new Code(112244);
    new Code(112245);
    new Code(94088);
    new Code(94090);
    new Code(94091);
    new Code(94089);
    new Code(17791);
    new Code(50853);
    new Code(50855);
    new Code(57382);
    new Code(50854);
    new Code(81598);
    ELEMENT_55007 = new Code(55007);
    new Code(55006);
    new Code(80722);
    new Code(104455);
    new Code(42600);
    new Code(42467);
    new Code(42468);
    new Code(54275);
    new Code(81588);
    ELEMENT_55008 = new Code(55008);
    new Code(104451);
    new Code(60046);
    new Code(55483);
    // 45635 and 45636 are assigned back to back. 45725 is then built and dropped, while 45724 is
    // stored only after the four 5500x fields. The place of an assignment in this sequence fixes
    // when its object is created.
    ELEMENT_45635 = new Code(45635);
    ELEMENT_45636 = new Code(45636);
    new Code(45725);
    ELEMENT_51080 = new Code(51080);
    new Code(29265);
    new Code(29264);
    ELEMENT_55004 = new Code(55004);
    ELEMENT_55005 = new Code(55005);
    ELEMENT_55002 = new Code(55002);
    ELEMENT_55003 = new Code(55003);
    ELEMENT_45724 = new Code(45724);
    new Code(91091);
    new Code(25020);
    new Code(113209);
    new Code(5318);
    new Code(57294);
    new Code(76619);
    new Code(76618);
    new Code(119842);
    new Code(55739);
    new Code(55740);
    new Code(55738);
    new Code(55737);
    new Code(62370);
    new Code(62371);
    new Code(87880);
    new Code(81592);
    new Code(50465);
    new Code(50957);
    new Code(10072);
    new Code(10073);
    new Code(10074);
    new Code(10075);
    new Code(10076);
    new Code(9968);
    new Code(66495);
    new Code(66479);
    new Code(4970);
    new Code(49522);
    new Code(19694);
    new Code(47257);
    // Within this run the stored values are created in the order 13654, 4971, 4969, so
    // ELEMENT_4971 exists before ELEMENT_4969. 4970 was built and dropped a few statements
    // earlier.
    ELEMENT_13654 = new Code(13654);
    ELEMENT_4971 = new Code(4971);
    new Code(47258);
    ELEMENT_4969 = new Code(4969);
    new Code(65790);
    new Code(65791);
    new Code(65792);
    new Code(48151);
    new Code(130722);
    new Code(50718);
    new Code(62207);
    new Code(122863);
    new Code(80307);
    new Code(80311);
    new Code(80308);
    new Code(79628);
    new Code(79629);
    new Code(79631);
    new Code(79630);
    new Code(79632);
    new Code(128413);
    new Code(104003);
    new Code(104004);
    new Code(80316);
    new Code(80317);
    new Code(103633);
    new Code(104005);
    new Code(104002);
    new Code(104281);
    new Code(104006);
    new Code(80314);
    new Code(80315);
    new Code(5006);
    new Code(55440);
    new Code(5014);
    // 5015 is stored while 5014 before it and 5016 after it are not. Likewise ELEMENT_5082 and
    // ELEMENT_5084 below skip 5083, which is built between them.
    ELEMENT_5015 = new Code(5015);
    new Code(70909);
    new Code(81599);
    new Code(5016);
    new Code(5039);
    new Code(5040);
    ELEMENT_5082 = new Code(5082);
    new Code(5083);
    ELEMENT_5084 = new Code(5084);
    new Code(55376);
    new Code(31914);
    new Code(34716);
    new Code(34717);
    new Code(34718);
    new Code(65732);
    new Code(12892);
    new Code(12894);
    new Code(17440);
    new Code(12897);
    new Code(12895);
    new Code(12896);
    new Code(19033);
    new Code(19032);
    new Code(17439);
    new Code(19364);
    new Code(12888);
    new Code(13001);
    new Code(12893);
    new Code(24235);
    new Code(24236);
    new Code(24234);
    new Code(24233);
    // ELEMENT_12963 and ELEMENT_20766 are separated by one discarded Code, 12886. Both are set
    // before the last five constructions, so the block's final statements create objects that no
    // field here refers to.
    ELEMENT_12963 = new Code(12963);
    new Code(12886);
    ELEMENT_20766 = new Code(20766);
    new Code(19365);
    new Code(12887);
    new Code(12900);
    new Code(12899);
    // Last statement of the block. Once it completes, class initialization is finished, and each
    // of the 36 fields holds the non-null result of its own new Code call.
    new Code(12898);
  }
}
