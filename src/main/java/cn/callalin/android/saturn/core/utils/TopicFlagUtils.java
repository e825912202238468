/*
 * Holds named integer constants and one-line predicates that test bit flags or compare codes and
 * types for equality. Many constants share a value across families: FLAG1, MASK_BIT1, BIT_ONE,
 * SIGN_1 and PRIVATE_BIT_1 are all 1, and each KIND_10x equals the matching TYPE_10x. Predicates
 * from different families therefore give the same answers. A bit test is true only when every bit
 * of its constant is present in the value, whatever other bits are set.
 */
package cn.callalin.android.saturn.core.utils;

public class TopicFlagUtils {

    public static final int ID_18470276 = 18470276;
    public static final int CODE_10201 = 10201;
    public static final int CODE_10202 = 10202;
    public static final int CODE_20001 = 20001;
    public static final int CODE_10325 = 10325;
    public static final int CODE_40001 = 40001;
    /**
     * Zero mask. The masks that follow are the low four bits, 1, 2, 4 and 8.
     */
    public static final int MASK_NONE = 0;
    public static final int MASK_BIT1 = 1 << 0;
    public static final int MASK_BIT2 = 1 << 1;
    public static final int MASK_BIT4 = 1 << 2;
    public static final int MASK_BIT8 = 1 << 3;
    public static final int FLAG1 = 1 << 0;
    public static final int FLAG2 = 1 << 1;
    public static final int FLAG4 = 1 << 2;
    public static final int FLAG8 = 1 << 3;
    public static final int FLAG16 = 1 << 4;
    public static final int FLAG32 = 1 << 5;
    public static final int FLAG64 = 1 << 6;
    public static final int FLAG128 = 1 << 7;
    /**
     * This family has no value 4, so the four-bit tests below use PRIVATE_BIT_4 instead.
     */
    public static final int BIT_ONE = 1 << 0;
    public static final int BIT_TWO = 1 << 1;
    public static final int BIT_EIGHT = 1 << 3;
    public static final int BIT_SIXTEEN = 1 << 4;
    public static final int BIT_THIRTY_TWO = 1 << 5;
    public static final int BIT_SIXTY_FOUR = 1 << 6;
    /**
     * Bit 9, value 512, well above the FLAG family's highest bit, FLAG128.
     */
    public static final int FLAG512 = 1 << 9;
    public static final int SIGN_1 = 1 << 0;
    public static final int SIGN_2 = 1 << 1;
    public static final int SIGN_4 = 1 << 2;
    public static final int SIGN_8 = 1 << 3;

    public static final int KIND_100 = 100;
    public static final int KIND_101 = 101;
    public static final int KIND_102 = 102;
    public static final int KIND_103 = 103;
    public static final int KIND_104 = 104;
    public static final int KIND_105 = 105;

    private static final int PRIVATE_BIT_1 = 1 << 0;
    private static final int PRIVATE_BIT_2 = 1 << 1;
    private static final int PRIVATE_BIT_4 = 1 << 2;


    public static final int TYPE_100 = 100;
    public static final int TYPE_101 = 101;
    public static final int TYPE_102 = 102;
    public static final int TYPE_103 = 103;
    public static final int TYPE_104 = 104;
    public static final int TYPE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_119 = 119;
    public static final int CODE_120 = 120;


    /**
     * Example: isBit2Set(6) computes 6 & 2 = 2 and returns true; isBit2Set(5) computes 5 & 2 = 0
     * and returns false. isFlag2, isBitTwoSet, isMaskBit2 and isMaskBitTwo give the same results.
     */
    public static boolean isBit2Set(int value) {
        return (value & BIT_TWO) == BIT_TWO;
    }
    public static boolean isBit1Set(int value) {
        return (value & BIT_ONE) == BIT_ONE;
    }
    public static boolean isBit4Set(int value) {
        return (value & PRIVATE_BIT_4) == PRIVATE_BIT_4;
    }
    /**
     * Combines flags. Example: bitOr(1, 4) = 5.
     */
    public static int bitOr(int a, int b) {
        return a | b;
    }
    /**
     * Clears the bits of b from a. Example: bitAndNot(7, 2) = 7 & ~2 = 5; clearing a bit that is
     * not set leaves a unchanged.
     */
    public static int bitAndNot(int a, int b) {
        return a & ~b;
    }

    public static boolean isFlag1(int value) {
        return (value & FLAG1) == FLAG1;
    }

    public static boolean isFlag2(int value) {
        return (value & FLAG2) == FLAG2;
    }

    /**
     * Tests bit 3. Example: isFlag8(12) is true and isFlag8(7) is false.
     */
    public static boolean isFlag8(int value) {
        return (value & FLAG8) == FLAG8;
    }

    public static boolean isFlag16(int value) {
        return (value & FLAG16) == FLAG16;
    }

    public static boolean isFlag32(int value) {
        return (value & FLAG32) == FLAG32;
    }

    public static boolean isFlag64(int value) {
        return (value & FLAG64) == FLAG64;
    }

    /**
     * True only for 100, 102, 103, 104, 105, 107, 108, 110 and 111; 101, 106, 109 and 112 return
     * false. The first check widens code to long.
     */
    public static boolean isKnownCode(int code) {
        return isCode100Long(code) || isCode103(code) || isCode102(code) ||
                isCode105(code) || isCode104(code) || isCode107(code) || isCode108(code)
                || isCode110(code) || isCode111(code);
    }

    public static boolean isBitOneSet(int bit) {
        return (bit & BIT_ONE) == BIT_ONE;
    }
    public static boolean isBitTwoSet(int bit) {
        return (bit & BIT_TWO) == BIT_TWO;
    }
    public static boolean isBitFourSet(int bit) {
        return (bit & PRIVATE_BIT_4) == PRIVATE_BIT_4;
    }
    public static boolean isCode106(int code) {
        return code == CODE_106;
    }
    public static boolean isCode107(int code) {
        return code == CODE_107;
    }
    public static boolean isCode109(int code) {
        return code == CODE_109;
    }
    public static boolean isCode112(int code) {
        return code == CODE_112;
    }
    public static boolean isCode110(int code) {
        return code == CODE_110;
    }
    public static boolean isCode108(int code) { return code == CODE_108; }

    /**
     * Takes a long, so a long id is compared without narrowing. Example: 4294967396L does not
     * match, although casting it to int would give 100.
     */
    public static boolean isCode100Long(long code) {
        return code == KIND_100;
    }

    public static boolean isCode104(int code) {
        return code == KIND_104;
    }

    public static boolean isCode103(int code) {
        return code == KIND_103;
    }

    public static boolean isCode102(int code) {
        return code == KIND_102;
    }

    public static boolean isCode101(int code) {
        return code == KIND_101;
    }

    /**
     * Matches exactly 101, 109, 110 and 111; 102 through 108 return false.
     */
    public static boolean isCode101To111(int code) {
        return code == KIND_101 || code == CODE_109 || code == CODE_110 || code == CODE_111;
    }

    public static boolean isCode105(int code) {
        return code == KIND_105;
    }
    public static boolean isCode111(int code) {
        return code == CODE_111;
    }


    /**
     * True only for 10201, 10202 and 10325.
     */
    public static boolean isCodeAlbum(int code) {
        return code == CODE_10202 || code == CODE_10201 || code == CODE_10325;
    }

    /**
     * Same bit tests as the FLAG predicates, since MASK_BIT1 to MASK_BIT8 equal FLAG1 to FLAG8.
     */
    public static boolean isMaskBit1(int mask) {
        return (mask & MASK_BIT1) == MASK_BIT1;
    }

    public static boolean isMaskBit2(int mask) {
        return (mask & MASK_BIT2) == MASK_BIT2;
    }

    public static boolean isMaskBit4(int mask) {
        return (mask & MASK_BIT4) == MASK_BIT4;
    }

    public static boolean isMaskBit8(int mask) {
        return (mask & MASK_BIT8) == MASK_BIT8;
    }

    /**
     * Equality checks rather than bit tests. Because each TYPE_10x equals KIND_10x, isType104 and
     * isCode104 agree on every input.
     */
    public static boolean isType100(int type) {
        return type == TYPE_100;
    }
    public static boolean isType104(int type) {
        return type == TYPE_104;
    }
    public static boolean isType105(int type) {
        return type == TYPE_105;
    }
    public static boolean isType103(int type) {
        return type == TYPE_103;
    }
    public static boolean isType101(int type) {
        return type == TYPE_101;
    }
    public static boolean isType102(int type) {
        return type == TYPE_102;
    }

    public static boolean isMaskBitTwo(int mask) {
        return (mask & MASK_BIT2) == MASK_BIT2;
    }
    public static boolean isMaskBitFour(int mask) {
        return (mask & MASK_BIT4) == MASK_BIT4;
    }

    /**
     * Compares the long id against the literal 299, which has no named constant.
     */
    public static boolean isId299(long id) {
        return 299 == id;
    }
}
