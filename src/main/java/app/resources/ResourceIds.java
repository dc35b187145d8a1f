/*
 * Declares a table of named int constants and a set of int arrays, with no methods and no state
 * changed by the class's own code. Each int field is a static final int with a constant
 * initialiser, so javac copies its value into every class that uses it, while each array is
 * fetched through its field at run time. Values repeat freely among the int fields. Every array
 * lists its entries in strictly ascending order, so any 0x101-prefixed entries come before the
 * 0x7f01-prefixed ones. No code in the class links a given int field to a given array.
 */
package app.resources;

// CHECKSTYLE:OFF
public final class ResourceIds
{
	/**
	 * This and every int field below is a constant variable, so its value is inlined at each use
	 * site in other classes; a changed number here reaches those classes only once they are
	 * recompiled as well.
	 */
	public final static int resourceIdA5 = 0x1;
	public final static int resourceIdA1 = 0x2;
	public final static int resourceIdA3 = 0x9;
	public final static int resourceIdB5 = 0x2;
	/**
	 * Declaration order says nothing about size: B0 is 0x24 here, while A0, declared much further
	 * down, is 0x23, and D0 is 0x27 with no suffix-0 field holding 0x26.
	 */
	public final static int resourceIdB0 = 0x24;
	/**
	 * Zero is the most repeated value in the class (C1, C3, E2, H0 and many more hold 0x0), so a
	 * number cannot be mapped back to one field name, and two fields with equal values cannot both
	 * be case labels in one switch, because duplicate case constants do not compile.
	 */
	public final static int resourceIdC1 = 0x0;
	public final static int resourceIdC0 = 0x25;
	public final static int resourceIdC3 = 0x0;
	public final static int resourceIdC2 = 0x1;
	public final static int resourceIdD3 = 0x1;
	public final static int resourceIdD0 = 0x27;
	public final static int resourceIdD1 = 0x1;
	public final static int resourceIdE2 = 0x0;
	public final static int resourceIdE3 = 0x2;
	public final static int resourceIdE0 = 0x28;
	public final static int resourceIdE1 = 0x2;
	public final static int resourceIdF0 = 0x29;
	public final static int resourceIdF3 = 0x3;
	public final static int resourceIdF1 = 0x3;
	public final static int resourceIdF2 = 0x1;
	public final static int resourceIdG1 = 0x4;
	public final static int resourceIdG3 = 0x4;
	public final static int resourceIdG2 = 0x2;
	/**
	 * Within one digit suffix, values often climb by one across successive letters and then
	 * restart: H0 is 0x0, and reading on, I0 0x1, J0 0x2, K0 0x3, L0 0x4, M0 0x5, N0 0x6.
	 */
	public final static int resourceIdH0 = 0x0;
	public final static int resourceIdH3 = 0x5;
	public final static int resourceIdH1 = 0x5;
	public final static int resourceIdI0 = 0x1;
	public final static int resourceIdI1 = 0x6;
	public final static int resourceIdI3 = 0x6;
	public final static int resourceIdI2 = 0x0;
	public final static int resourceIdJ1 = 0x7;
	public final static int resourceIdJ3 = 0x9;
	public final static int resourceIdJ2 = 0x1;
	public final static int resourceIdJ0 = 0x2;
	public final static int resourceIdK2 = 0x2;
	public final static int resourceIdK0 = 0x3;
	public final static int resourceIdK1 = 0x8;
	public final static int resourceIdK3 = 0xa;
	public final static int resourceIdL1 = 0x9;
	public final static int resourceIdL0 = 0x4;
	public final static int resourceIdM0 = 0x5;
	public final static int resourceIdM1 = 0xa;
	public final static int resourceIdM2 = 0x0;
	public final static int resourceIdN0 = 0x6;
	public final static int resourceIdN2 = 0x1;
	public final static int resourceIdN1 = 0xb;
	public final static int resourceIdP3 = 0x3;
	public final static int resourceIdO1 = 0xc;
	public final static int resourceIdO2 = 0x2;
	public final static int resourceIdP2 = 0x3;
	public final static int resourceIdQ3 = 0x4;
	public final static int resourceIdP1 = 0xd;
	public final static int resourceIdP0 = 0x0;
	public final static int resourceIdQ1 = 0xe;
	public final static int resourceIdQ0 = 0x1;
	public final static int resourceIdQ2 = 0x4;
	/**
	 * S0 is another restart at 0x0, as are H0, P0, W0 and Z0, so a search by value over the
	 * suffix-0 fields alone returns five matches for zero.
	 */
	public final static int resourceIdS0 = 0x0;
	public final static int resourceIdR3 = 0x5;
	public final static int resourceIdR1 = 0xf;
	public final static int resourceIdS2 = 0x0;
	public final static int resourceIdS3 = 0x6;
	public final static int resourceIdT0 = 0x1;
	public final static int resourceIdS1 = 0x10;
	public final static int resourceIdT3 = 0x7;
	public final static int resourceIdU1 = 0x14;
	/**
	 * S1 is 0x10, yet T1 is 0x13 and U1 0x14, so the suffix-1 series skips 0x11 and 0x12 here, and
	 * no suffix-1 field anywhere in the class holds either value.
	 */
	public final static int resourceIdT1 = 0x13;
	public final static int resourceIdT2 = 0x1;
	public final static int resourceIdU2 = 0x2;
	public final static int resourceIdU0 = 0x2;
	public final static int resourceIdV3 = 0x0;
	/**
	 * V4 begins a suffix-4 run at 0x24 that rises by one per letter: W4 0x25, X4 0x26, Y4 0x27, Z4
	 * 0x28 on the lines that follow.
	 */
	public final static int resourceIdV4 = 0x24;
	public final static int resourceIdW3 = 0x1;
	public final static int resourceIdX1 = 0x1;
	public final static int resourceIdW4 = 0x25;
	public final static int resourceIdW1 = 0x0;
	public final static int resourceIdW2 = 0x4;
	public final static int resourceIdX3 = 0x2;
	public final static int resourceIdW0 = 0x0;
	public final static int resourceIdX0 = 0x1;
	public final static int resourceIdX4 = 0x26;
	public final static int resourceIdY2 = 0x0;
	public final static int resourceIdY1 = 0x2;
	public final static int resourceIdY4 = 0x27;
	public final static int resourceIdY3 = 0x3;
	public final static int resourceIdZ0 = 0x0;
	public final static int resourceIdZ2 = 0x1;
	public final static int resourceIdZ4 = 0x28;
	public final static int resourceIdZ3 = 0x4;
	public final static int resourceIda3 = 0x2;
	public final static int resourceIda1 = 0x1;
	/**
	 * a5 is 0x29 and b5 0x2a, and the suffix-5 series keeps rising by one until it jumps from p5
	 * 0x38 to q5 0x3b, so no field in the class is set to 0x39 or 0x3a.
	 */
	public final static int resourceIda5 = 0x29;
	public final static int resourceIda2 = 0x1;
	public final static int resourceIda4 = 0x5;
	public final static int resourceIdb2 = 0x2;
	public final static int resourceIdb0 = 0xa;
	public final static int resourceIdb5 = 0x2a;
	public final static int resourceIdb3 = 0x3;
	public final static int resourceIdb1 = 0x2;
	public final static int resourceIdb4 = 0x6;
	public final static int resourceIdc2 = 0x3;
	public final static int resourceIdc0 = 0xb;
	public final static int resourceIdc5 = 0x2b;
	public final static int resourceIdc4 = 0x7;
	public final static int resourceIdc1 = 0x3;
	public final static int resourceIdc3 = 0x4;
	public final static int resourceIdd2 = 0x4;
	public final static int resourceIdd0 = 0xc;
	public final static int resourceIdd5 = 0x2c;
	public final static int resourceIdd1 = 0x4;
	public final static int resourceIdd4 = 0x8;
	public final static int resourceIdd3 = 0x5;
	public final static int resourceIde1 = 0x5;
	public final static int resourceIde4 = 0x9;
	public final static int resourceIde2 = 0x6;
	public final static int resourceIde0 = 0xd;
	public final static int resourceIde5 = 0x2d;
	public final static int resourceIde3 = 0x6;
	public final static int resourceIdf2 = 0x7;
	public final static int resourceIdf0 = 0xe;
	public final static int resourceIdf5 = 0x2e;
	public final static int resourceIdf1 = 0x6;
	public final static int resourceIdf4 = 0xa;
	public final static int resourceIdf3 = 0x7;
	public final static int resourceIdg0 = 0xf;
	public final static int resourceIdg3 = 0x8;
	public final static int resourceIdg2 = 0x8;
	/**
	 * g4 is 0xc while f4 is 0xa, and h4 follows at 0xe, so the suffix-4 series steps by two here;
	 * gaps like this mean the series cannot be rebuilt from a start value and a count.
	 */
	public final static int resourceIdg4 = 0xc;
	public final static int resourceIdg1 = 0x7;
	public final static int resourceIdg5 = 0x2f;
	public final static int resourceIdh1 = 0x8;
	public final static int resourceIdh4 = 0xe;
	public final static int resourceIdh2 = 0x9;
	public final static int resourceIdh5 = 0x30;
	public final static int resourceIdh0 = 0x10;
	public final static int resourceIdh3 = 0x9;
	public final static int resourceIdi0 = 0x11;
	public final static int resourceIdi5 = 0x31;
	public final static int resourceIdi3 = 0xa;
	public final static int resourceIdi1 = 0x9;
	/**
	 * j2 drops back to 0x0 after h2 at 0x9 and i2 absent, another restart within a suffix series.
	 */
	public final static int resourceIdj2 = 0x0;
	public final static int resourceIdj0 = 0x12;
	public final static int resourceIdj5 = 0x32;
	public final static int resourceIdj3 = 0xb;
	public final static int resourceIdj1 = 0xa;
	public final static int resourceIdj4 = 0x0;
	public final static int resourceIdk0 = 0x13;
	public final static int resourceIdk1 = 0xb;
	public final static int resourceIdk5 = 0x33;
	public final static int resourceIdk3 = 0xc;
	public final static int resourceIdk2 = 0x1;
	public final static int resourceIdl3 = 0xd;
	public final static int resourceIdl0 = 0x14;
	public final static int resourceIdl1 = 0xc;
	public final static int resourceIdl2 = 0x2;
	public final static int resourceIdl5 = 0x34;
	public final static int resourceIdl4 = 0x0;
	public final static int resourceIdn5 = 0x36;
	public final static int resourceIdm0 = 0x15;
	public final static int resourceIdm1 = 0xf;
	public final static int resourceIdm2 = 0x3;
	public final static int resourceIdm4 = 0x1;
	public final static int resourceIdn2 = 0x4;
	public final static int resourceIdn0 = 0x16;
	public final static int resourceIdn3 = 0x0;
	public final static int resourceIdn1 = 0x10;
	public final static int resourceIdn4 = 0x2;
	public final static int resourceIdp5 = 0x38;
	public final static int resourceIdo4 = 0x3;
	public final static int resourceIdo2 = 0x5;
	public final static int resourceIdo0 = 0x17;
	public final static int resourceIdp1 = 0x0;
	public final static int resourceIdp0 = 0x18;
	public final static int resourceIdp4 = 0x4;
	public final static int resourceIdp3 = 0x0;
	public final static int resourceIdp2 = 0x6;
	public final static int resourceIdq0 = 0x19;
	public final static int resourceIdq2 = 0x7;
	public final static int resourceIdq5 = 0x3b;
	public final static int resourceIdq4 = 0x5;
	public final static int resourceIdr1 = 0x0;
	public final static int resourceIdr0 = 0x1a;
	public final static int resourceIdr3 = 0x0;
	public final static int resourceIdr5 = 0x3c;
	public final static int resourceIdr2 = 0x8;
	public final static int resourceIdr4 = 0x6;
	public final static int resourceIds3 = 0x1;
	public final static int resourceIds5 = 0x3d;
	public final static int resourceIds1 = 0x1;
	public final static int resourceIds4 = 0x7;
	public final static int resourceIds0 = 0x1b;
	public final static int resourceIds2 = 0x9;
	public final static int resourceIdt3 = 0x2;
	public final static int resourceIdt0 = 0x1c;
	public final static int resourceIdt5 = 0x3e;
	public final static int resourceIdt4 = 0x8;
	public final static int resourceIdu2 = 0x0;
	public final static int resourceIdu3 = 0x3;
	public final static int resourceIdu1 = 0x0;
	public final static int resourceIdu0 = 0x1d;
	public final static int resourceIdu5 = 0x3f;
	public final static int resourceIdu4 = 0x9;
	public final static int resourceIdv2 = 0x1;
	public final static int resourceIdv0 = 0x1e;
	public final static int resourceIdv3 = 0x4;
	public final static int resourceIdv1 = 0x1;
	public final static int resourceIdv4 = 0xa;
	public final static int resourceIdw5 = 0x41;
	public final static int resourceIdw0 = 0x1f;
	public final static int resourceIdw1 = 0x2;
	public final static int resourceIdw2 = 0x2;
	public final static int resourceIdw3 = 0x5;
	public final static int resourceIdw4 = 0xb;
	public final static int resourceIdx0 = 0x20;
	public final static int resourceIdx3 = 0x6;
	/**
	 * x5 holds 0x42, which is 66 and the largest int in the class; that is one less than the 67
	 * entries of styleableGroupK4, so every int field here falls within that array's valid
	 * positions 0 to 66.
	 */
	public final static int resourceIdx5 = 0x42;
	public final static int resourceIdx4 = 0xc;
	public final static int resourceIdy1 = 0x0;
	public final static int resourceIdy0 = 0x21;
	public final static int resourceIdy3 = 0x7;
	public final static int resourceIdy2 = 0x0;
	public final static int resourceIdy4 = 0xd;
	public final static int resourceIdz1 = 0x1;
	public final static int resourceIdz0 = 0x22;
	public final static int resourceIdz3 = 0x8;
	public final static int resourceIdz2 = 0x1;
	public final static int resourceIdz4 = 0xe;
	public final static int resourceIdz5 = 0x0;
	/**
	 * Fields with no digit suffix form their own run: resourceIdA is 0x5, and the letters rise one
	 * step each through resourceIdP at 0x14.
	 */
	public final static int resourceIdA = 0x5;
	public final static int resourceIdA0 = 0x23;
	public final static int resourceIdA4 = 0xf;
	public final static int resourceIdB = 0x6;
	public final static int resourceIdB2 = 0x0;
	public final static int resourceIdB4 = 0x10;
	public final static int resourceIdC = 0x7;
	public final static int resourceIdC4 = 0x11;
	public final static int resourceIdD = 0x8;
	public final static int resourceIdD4 = 0x12;
	public final static int resourceIdE = 0x9;
	public final static int resourceIdE4 = 0x13;
	public final static int resourceIdF = 0xa;
	public final static int resourceIdF4 = 0x14;
	public final static int resourceIdG = 0xb;
	public final static int resourceIdG4 = 0x15;
	public final static int resourceIdH = 0xc;
	public final static int resourceIdH4 = 0x16;
	public final static int resourceIdI = 0xd;
	public final static int resourceIdI4 = 0x17;
	public final static int resourceIdJ = 0xe;
	public final static int resourceIdJ4 = 0x18;
	public final static int resourceIdK = 0xf;
	public final static int resourceIdK4 = 0x19;
	public final static int resourceIdL = 0x10;
	public final static int resourceIdL4 = 0x1a;
	public final static int resourceIdM = 0x11;
	public final static int resourceIdM3 = 0x0;
	public final static int resourceIdM4 = 0x1b;
	public final static int resourceIdN = 0x12;
	public final static int resourceIdN3 = 0x1;
	public final static int resourceIdN4 = 0x1c;
	public final static int resourceIdO = 0x13;
	public final static int resourceIdO3 = 0x2;
	public final static int resourceIdO4 = 0x1d;
	public final static int resourceIdP = 0x14;
	public final static int resourceIdP4 = 0x1e;
	public final static int resourceIdQ4 = 0x1f;
	/**
	 * resourceIdR restarts at 0x0 with no resourceIdQ before it, and b, f, s and v later restart
	 * at 0x0 too, so the unsuffixed fields are several short counts rather than one sequence.
	 */
	public final static int resourceIdR = 0x0;
	public final static int resourceIdR4 = 0x20;
	public final static int resourceIdS = 0x1;
	public final static int resourceIdS4 = 0x21;
	public final static int resourceIdT = 0x2;
	public final static int resourceIdT4 = 0x22;
	public final static int resourceIdU = 0x3;
	public final static int resourceIdU4 = 0x23;
	public final static int resourceIdV = 0x4;
	public final static int resourceIdV2 = 0x3;
	public final static int resourceIdW = 0x5;
	public final static int resourceIdX = 0x6;
	public final static int resourceIdY = 0x7;
	public final static int resourceIdZ = 0x8;
	public final static int resourceIda0 = 0x9;
	public final static int resourceIdb = 0x0;
	public final static int resourceIdc = 0x1;
	public final static int resourceIdd = 0x2;
	public final static int resourceIdf = 0x0;
	public final static int resourceIdg = 0x1;
	public final static int resourceIdh = 0x2;
	public final static int resourceIdi = 0x3;
	public final static int resourceIdj = 0x4;
	public final static int resourceIdk = 0x5;
	public final static int resourceIdl = 0x6;
	public final static int resourceIdm = 0x7;
	/**
	 * m5 at 0x35 and o5 at 0x37 sit among the unsuffixed fields, away from n5 at 0x36; moving such
	 * a line changes nothing, since constant static fields do not depend on declaration order.
	 */
	public final static int resourceIdm5 = 0x35;
	public final static int resourceIdn = 0x8;
	public final static int resourceIdo = 0x9;
	public final static int resourceIdo5 = 0x37;
	public final static int resourceIdp = 0xa;
	public final static int resourceIdq = 0xb;
	public final static int resourceIds = 0x0;
	public final static int resourceIdt = 0x1;
	public final static int resourceIdv = 0x0;
	public final static int resourceIdv5 = 0x40;
	public final static int resourceIdw = 0x1;
	public final static int resourceIdx = 0x2;
	public final static int resourceIdy = 0x3;
	public final static int resourceIdz = 0x4;
	/**
	 * Unlike the int fields, an array is not a constant variable, so readers get this array object
	 * at run time rather than an inlined copy; it holds three ascending 0x7f01 values.
	 */
	public final static int[] styleableGroupA =
	    new int[]
	    { 0x7f010288, 0x7f010289, 0x7f01028a };
	/**
	 * All twelve entries carry the 0x7f01 prefix, in ascending order from 0x7f01004f to
	 * 0x7f0104a5.
	 */
	public final static int[] styleableGroupE =
	    new int[]
	    { 0x7f01004f, 0x7f010059, 0x7f01005a, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f0101fd, 0x7f0101fe, 0x7f0102e6,
	              0x7f010320, 0x7f0104a4, 0x7f0104a5 };
	/**
	 * Two entries, one from each prefix, with the 0x101 value first as the ascending order
	 * requires.
	 */
	public final static int[] styleableGroupR =
	    new int[]
	    { 0x1010140, 0x7f010220 };
	/**
	 * Twenty-two entries: three 0x101 values, then nineteen 0x7f01 values; inserting a value
	 * shifts the position of every entry after it.
	 */
	public final static int[] styleableGroupU =
	    new int[]
	    { 0x101011f, 0x1010120, 0x1010440, 0x7f010057, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
	              0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f0101e8, 0x7f0102bb, 0x7f0102bc, 0x7f0102bd, 0x7f01032b,
	              0x7f01032d, 0x7f01032e, 0x7f010331, 0x7f01037c, 0x7f01037f };
	/**
	 * Forty-two entries, seven with the 0x101 prefix followed by thirty-five with 0x7f01; being
	 * strictly ascending, no value appears twice within it.
	 */
	public final static int[] styleableGroupQ =
	    new int[]
	    { 0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f0100b8, 0x7f0100b9,
	              0x7f0100bd, 0x7f0100be, 0x7f0100c0, 0x7f0100c1, 0x7f0100c2, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6,
	              0x7f0100c7, 0x7f0100c8, 0x7f0100c9, 0x7f0100ca, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d3,
	              0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f01018f,
	              0x7f0101f4, 0x7f010201, 0x7f010205, 0x7f010368, 0x7f01037c, 0x7f01037f, 0x7f010386, 0x7f010438,
	              0x7f010442 };
	public final static int[] styleableGroupG0 =
	    new int[]
	    { 0x7f0100b7, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f01037a, 0x7f01038e, 0x7f01038f };
	public final static int[] styleableGroupO0 =
	    new int[]
	    { 0x7f0100d8, 0x7f0100db };
	public final static int[] styleableGroupR0 =
	    new int[]
	    { 0x7f0100d9, 0x7f0102da, 0x7f01037b };
	/**
	 * Both entries are adjacent values, 0x7f010063 and 0x7f010064.
	 */
	public final static int[] styleableGroupV0 =
	    new int[]
	    { 0x7f010063, 0x7f010064 };
	public final static int[] styleableGroupY0 =
	    new int[]
	    { 0x101000e, 0x7f010057, 0x7f010058, 0x7f01006e, 0x7f010181, 0x7f01018f, 0x7f0101b0, 0x7f0101b1, 0x7f0101f4,
	        0x7f0101ff, 0x7f0102e8, 0x7f010355, 0x7f010368, 0x7f01037c, 0x7f01037f, 0x7f010386, 0x7f0104a0 };
	/**
	 * Its single entry, 0x7f010063, is also the first entry of styleableGroupV0, so one number may
	 * appear in several arrays.
	 */
	public final static int[] styleableGroupO1 =
	    new int[]
	    { 0x7f010063 };
	public final static int[] styleableGroupQ1 =
	    new int[]
	    { 0x7f010231, 0x7f01028f };
	public final static int[] styleableGroupT1 =
	    new int[]
	    { 0x1010109, 0x1010200, 0x7f0101e5 };
	public final static int[] styleableGroupX1 =
	    new int[]
	    { 0x1010220, 0x7f01038b, 0x7f01038c };
	/**
	 * Opens with the block 0x10101b7 to 0x10101ba that also starts styleableGroupI2, and ends with
	 * 0x7f01037c, 0x7f01037f, 0x7f0103d9, 0x7f0103da, the same four that close styleableGroupB3.
	 */
	public final static int[] styleableGroupB1 =
	    new int[]
	    { 0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f010057, 0x7f010058, 0x7f010138,
	              0x7f010181, 0x7f010200, 0x7f010202, 0x7f010203, 0x7f010204, 0x7f010206, 0x7f010207, 0x7f010368,
	              0x7f01037c, 0x7f01037f, 0x7f0103d9, 0x7f0103da };
	public final static int[] styleableGroupV1 =
	    new int[]
	    { 0x7f0100b6, 0x7f01037a, 0x7f01038f };
	public final static int[] styleableGroupZ1 =
	    new int[]
	    { 0x101020d, 0x7f010152, 0x7f010153, 0x7f010154, 0x7f010155, 0x7f01031e, 0x7f01035d, 0x7f0104b9, 0x7f0104ba,
	              0x7f0104bb };
	public final static int[] styleableGroupI2 =
	    new int[]
	    { 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f01021e, 0x7f01022a, 0x7f01022b, 0x7f010232, 0x7f010233,
	        0x7f010237 };
	public final static int[] styleableGroupT2 =
	    new int[]
	    { 0x7f01009f, 0x7f0100b0, 0x7f0104a1 };
	public final static int[] styleableGroupX2 =
	    new int[]
	    { 0x7f01009f, 0x7f0104a1 };
	/**
	 * Holds only 0x7f01037c and 0x7f01037f, a pair that also appears in styleableGroupU, Q, Y0,
	 * B1, B3 and K4.
	 */
	public final static int[] styleableGroupA2 =
	    new int[]
	    { 0x7f01037c, 0x7f01037f };
	public final static int[] styleableGroupD2 =
	    new int[]
	    { 0x10104b6, 0x101057f, 0x7f01028e };
	/**
	 * Differs from styleableGroupD2 only in its first entry, 0x1010034 instead of 0x10104b6; the
	 * other two entries match.
	 */
	public final static int[] styleableGroupH2 =
	    new int[]
	    { 0x1010034, 0x101057f, 0x7f01028e };
	public final static int[] styleableGroupL2 =
	    new int[]
	    { 0x7f0102a2, 0x7f0102a4, 0x7f010318, 0x7f0103e2, 0x7f01045a };
	public final static int[] styleableGroupR2 =
	    new int[]
	    { 0x1010155, 0x1010159, 0x10101a5, 0x7f0102ba, 0x7f01037c };
	/**
	 * The trailing b makes this a separate field from styleableGroupX2, and the two arrays share
	 * no entry.
	 */
	public final static int[] styleableGroupX2b =
	    new int[]
	    { 0x7f010057, 0x7f010181, 0x7f01021c, 0x7f01021d, 0x7f010222, 0x7f010223, 0x7f010227, 0x7f010228, 0x7f010229,
	        0x7f010235, 0x7f010236, 0x7f010237, 0x7f01023f, 0x7f0102ed };
	/**
	 * Its one entry, 0x7f0102da, is also the middle entry of styleableGroupR0.
	 */
	public final static int[] styleableGroupM3 =
	    new int[]
	    { 0x7f0102da };
	public final static int[] styleableGroupO3 =
	    new int[]
	    { 0x7f01006a };
	/**
	 * Ten entries run from 0x7f010133 to 0x7f01013d with only 0x7f010138 absent, a value that
	 * styleableGroupB1 holds instead.
	 */
	public final static int[] styleableGroupQ3 =
	    new int[]
	    { 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136, 0x7f010137, 0x7f010139, 0x7f01013a, 0x7f01013b, 0x7f01013c,
	        0x7f01013d };
	/**
	 * Eleven entries: seven consecutive values, 0x7f010127 to 0x7f01012d, then four higher ones.
	 */
	public final static int[] styleableGroupB3 =
	    new int[]
	    { 0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a, 0x7f01012b, 0x7f01012c, 0x7f01012d, 0x7f01037c, 0x7f01037f,
	        0x7f0103d9, 0x7f0103da };
	public final static int[] styleableGroupL3 =
	    new int[]
	    { 0x101011f, 0x7f010023, 0x7f010033, 0x7f010054, 0x7f010057, 0x7f010058, 0x7f010181, 0x7f0102e4 };
	/**
	 * Sixteen entries: twelve 0x101 values, including the run 0x1010095 to 0x1010098, then four
	 * 0x7f01 values.
	 */
	public final static int[] styleableGroupU3 =
	    new int[]
	    { 0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164,
	        0x10103ac, 0x1010585, 0x7f0101d9, 0x7f0101e2, 0x7f01040f, 0x7f010441 };
	public final static int[] styleableGroupI4 =
	    new int[]
	    { 0x7f01043c };
	/**
	 * The longest array, with 67 entries: seven 0x101 values and sixty 0x7f01 values, among them
	 * the unbroken run 0x7f010075 to 0x7f01007f; valid positions are 0 to 66.
	 */
	public final static int[] styleableGroupK4 =
	    new int[]
	    { 0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x1010157, 0x101015a, 0x7f010075, 0x7f010076,
	        0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
	        0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141, 0x7f010142, 0x7f010143, 0x7f010187, 0x7f010188, 0x7f010189,
	        0x7f01018a, 0x7f01018b, 0x7f01018c, 0x7f010191, 0x7f010192, 0x7f010193, 0x7f010194, 0x7f010195, 0x7f010196,
	        0x7f010197, 0x7f01019b, 0x7f0101ef, 0x7f0101f0, 0x7f0101f1, 0x7f0101f2, 0x7f0101f7, 0x7f0101f8, 0x7f0101f9,
	        0x7f0101fa, 0x7f010337, 0x7f010338, 0x7f010339, 0x7f01033a, 0x7f01033b, 0x7f010344, 0x7f010345, 0x7f010346,
	        0x7f010351, 0x7f010352, 0x7f010353, 0x7f01037c, 0x7f01037f, 0x7f0103cb, 0x7f0103cc, 0x7f0103cd, 0x7f0103ce,
	        0x7f0103cf, 0x7f0103e6, 0x7f0103e7, 0x7f0103e8 };
	/**
	 * Closes the class with three ascending entries; its first, 0x1010034, also opens
	 * styleableGroupQ and styleableGroupH2.
	 */
	public final static int[] styleableGroupY5 =
	    new int[]
	    { 0x1010034, 0x7f01018d, 0x7f01018e };
}
