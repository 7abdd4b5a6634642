/*
 * Builds a fixed list of a_2 instances, each from one integer code, in a single static
 * initializer, and publishes eight of them through the public static final fields a to h, typed as
 * ad_2. The JVM runs the initializer once, on first access to any of those fields, so every
 * constructor call below finishes before a caller can read a field.
 */
package com.google.android.libraries.navigation.internal.afw;

import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.afv.a_2;

/**
 * Holds a set of event codes. Every code is constructed when the class loads, in this order;
 * only some of them are kept in fields.
 */
public final class e_2 {
  /**
   * Refers to the instance built from 8499, the fourteenth construction in the static block; every
   * read returns that same object.
   */
  public static final ad_2 a;
  /**
   * Fields b through h are assigned further down, and their letters do not follow code order: d
   * takes 16428, below b's 17346, and g takes 12883, below f's 12884.
   */
  public static final ad_2 b;
  public static final ad_2 c;
  public static final ad_2 d;
  public static final ad_2 e;
  public static final ad_2 f;
  public static final ad_2 g;
  public static final ad_2 h;

  static {
    // Each statement runs exactly once, top to bottom, so any effect of the a_2 constructor
    // happens in this sequence; an instance not stored in a field can matter only through that
    // effect.
    new a_2(25627);
    new a_2(86667);
    new a_2(86664);
    new a_2(86666);
    new a_2(86663);
    new a_2(86665);
    new a_2(7090);
    new a_2(6973);
    new a_2(103639);
    new a_2(103640);
    new a_2(71119);
    new a_2(71118);
    new a_2(6974);
    a = new a_2(8499);
    new a_2(8500);
    new a_2(8498);
    new a_2(8513);
    new a_2(8514);
    new a_2(6975);
    new a_2(6972);
    new a_2(66430);
    new a_2(81385);
    new a_2(6976);
    new a_2(6977);
    new a_2(6979);
    new a_2(7073);
    new a_2(6982);
    new a_2(7056);
    new a_2(61733);
    new a_2(61734);
    new a_2(63142);
    new a_2(56682);
    new a_2(61805);
    new a_2(61804);
    new a_2(56722);
    new a_2(8772);
    new a_2(8773);
    new a_2(8774);
    new a_2(8775);
    new a_2(8776);
    new a_2(6980);
    new a_2(67584);
    new a_2(66391);
    new a_2(66396);
    new a_2(90964);
    new a_2(66686);
    new a_2(90965);
    new a_2(66394);
    new a_2(71392);
    new a_2(66395);
    new a_2(66685);
    new a_2(11797);
    new a_2(11798);
    new a_2(11799);
    new a_2(11800);
    new a_2(11801);
    new a_2(11802);
    new a_2(6981);
    new a_2(7062);
    new a_2(7063);
    new a_2(7064);
    new a_2(7065);
    new a_2(6983);
    new a_2(7066);
    new a_2(67777);
    new a_2(7067);
    new a_2(67776);
    new a_2(7068);
    new a_2(10300);
    new a_2(60784);
    new a_2(60787);
    new a_2(60786);
    new a_2(60788);
    new a_2(6984);
    new a_2(69151);
    new a_2(58851);
    new a_2(62391);
    new a_2(32105);
    new a_2(58852);
    new a_2(32104);
    new a_2(41095);
    new a_2(41097);
    new a_2(41096);
    new a_2(10440);
    new a_2(47029);
    new a_2(47028);
    new a_2(46969);
    new a_2(46971);
    new a_2(46970);
    new a_2(46968);
    new a_2(47030);
    new a_2(47032);
    new a_2(47031);
    new a_2(21623);
    new a_2(21624);
    new a_2(21625);
    new a_2(21626);
    new a_2(21627);
    new a_2(21628);
    new a_2(21629);
    new a_2(65777);
    new a_2(110994);
    new a_2(110995);
    new a_2(86132);
    new a_2(62807);
    new a_2(62808);
    new a_2(62806);
    new a_2(63520);
    new a_2(76911);
    new a_2(118587);
    new a_2(118561);
    new a_2(118562);
    new a_2(118567);
    new a_2(118568);
    new a_2(124493);
    new a_2(124494);
    new a_2(118586);
    new a_2(118585);
    new a_2(118584);
    new a_2(118576);
    new a_2(118565);
    new a_2(118566);
    new a_2(118583);
    new a_2(118575);
    new a_2(118901);
    new a_2(118591);
    new a_2(118607);
    new a_2(126852);
    new a_2(118610);
    new a_2(126854);
    new a_2(118608);
    new a_2(126853);
    new a_2(128021);
    new a_2(118609);
    new a_2(118590);
    new a_2(118613);
    new a_2(118616);
    new a_2(118605);
    new a_2(118617);
    new a_2(118615);
    new a_2(118614);
    new a_2(118606);
    new a_2(118595);
    new a_2(118596);
    new a_2(6932);
    new a_2(6933);
    new a_2(42721);
    new a_2(114848);
    new a_2(70197);
    new a_2(70198);
    new a_2(70196);
    new a_2(70195);
    new a_2(33200);
    new a_2(33201);
    new a_2(33204);
    new a_2(33203);
    new a_2(33202);
    new a_2(127356);
    new a_2(36275);
    new a_2(36277);
    new a_2(11521);
    new a_2(17082);
    new a_2(17084);
    new a_2(17083);
    new a_2(17085);
    new a_2(17721);
    b = new a_2(17346);
    c = new a_2(17347);
    d = new a_2(16428);
    new a_2(34673);
    new a_2(34674);
    new a_2(34677);
    new a_2(34676);
    new a_2(34675);
    new a_2(19838);
    new a_2(19944);
    new a_2(16941);
    // e takes 16944, the second of the 16941 to 16945 group, between 16941 and 16943.
    e = new a_2(16944);
    new a_2(16943);
    new a_2(16942);
    new a_2(16981);
    new a_2(16982);
    new a_2(16945);
    new a_2(15079);
    new a_2(12882);
    // f and g are built back to back, with f taking the higher code; swapping these two lines
    // would swap which code each field exposes.
    f = new a_2(12884);
    g = new a_2(12883);
    new a_2(38047);
    new a_2(38048);
    new a_2(38049);
    new a_2(14090);
    // h is the last field assigned; the constructions after it reach no field, yet they still
    // finish before class initialization ends.
    h = new a_2(14056);
    new a_2(16816);
    new a_2(16818);
    new a_2(38568);
    new a_2(38928);
    new a_2(38927);
    new a_2(17078);
    new a_2(17080);
    new a_2(17079);
    new a_2(17081);
    new a_2(17722);
    new a_2(52586);
    new a_2(39468);
    new a_2(39467);
    new a_2(39398);
    new a_2(39466);
    new a_2(39492);
    new a_2(26927);
    // Because all eight fields are final, each is assigned exactly once here, and the compiler
    // rejects the class if any is left unassigned when the initializer ends.
    new a_2(24904);
  }
}
