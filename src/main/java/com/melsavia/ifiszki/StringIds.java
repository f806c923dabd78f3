package com.melsavia.ifiszki;

/**
 * Android string resource IDs, passed to getString. Each value must match an entry in the app's
 * compiled resources, or the lookup throws Resources.NotFoundException. The fields are static but
 * not final, so they are not compile-time constants. Callers read the current value at runtime
 * instead of having the number copied into their own class. Any assignment to a field changes what
 * every later lookup returns.
 */
public final class StringIds {
    /**
     * A field named string_ followed by a hex number holds exactly that number. Renaming the field
     * does not change which resource it points to.
     */
    public static int string_7f0b0072 = 0x7f0b0072;
    public static int string_7f0b0002 = 0x7f0b0002;
    public static int string_7f0b00e5 = 0x7f0b00e5;
    public static int string_7f0b00fe = 0x7f0b00fe;
    public static int string_7f0b0064 = 0x7f0b0064;
    public static int string_7f0b005c = 0x7f0b005c;
    public static int string_7f0b005d = 0x7f0b005d;
    public static int string_7f0b005b = 0x7f0b005b;
    public static int string_7f0b005a = 0x7f0b005a;
    public static int string_7f0b0076 = 0x7f0b0076;
    public static int string_7f0b0065 = 0x7f0b0065;
    public static int string_7f0b00d0 = 0x7f0b00d0;
    public static int string_7f0b00c2 = 0x7f0b00c2;
    public static int string_7f0b002b = 0x7f0b002b;
    public static int string_7f0b00ad = 0x7f0b00ad;
    public static int string_7f0b00c3 = 0x7f0b00c3;
    public static int string_7f0b00b7 = 0x7f0b00b7;
    public static int string_7f0b0007 = 0x7f0b0007;
    public static int string_7f0b0006 = 0x7f0b0006;
    public static int string_7f0b004c = 0x7f0b004c;
    public static int string_7f0b00da = 0x7f0b00da;
    public static int string_7f0b00f3 = 0x7f0b00f3;
    public static int string_7f0b0035 = 0x7f0b0035;
    public static int string_7f0b003c = 0x7f0b003c;
    public static int string_7f0b0078 = 0x7f0b0078;
    public static int string_7f0b00ab = 0x7f0b00ab;
    public static int string_7f0b00ec = 0x7f0b00ec;
    public static int string_7f0b0060 = 0x7f0b0060;
    public static int string_7f0b0083 = 0x7f0b0083;
    public static int string_7f0b0025 = 0x7f0b0025;
    public static int string_7f0b0024 = 0x7f0b0024;
    public static int string_7f0b0026 = 0x7f0b0026;
    public static int string_7f0b009b = 0x7f0b009b;
    public static int string_7f0b007e = 0x7f0b007e;
    public static int string_7f0b0085 = 0x7f0b0085;
    public static int string_7f0b00dc = 0x7f0b00dc;
    public static int string_7f0b00c9 = 0x7f0b00c9;
    public static int string_7f0b00e9 = 0x7f0b00e9;
    public static int string_7f0b001d = 0x7f0b001d;
    public static int string_7f0b000f = 0x7f0b000f;
    public static int string_7f0b000e = 0x7f0b000e;
    public static int string_7f0b000d = 0x7f0b000d;
    public static int string_7f0b000c = 0x7f0b000c;
    public static int string_7f0b000a = 0x7f0b000a;
    public static int string_7f0b000b = 0x7f0b000b;
    public static int string_7f0b0009 = 0x7f0b0009;
    public static int string_7f0b0018 = 0x7f0b0018;
    public static int string_7f0b0017 = 0x7f0b0017;
    public static int string_7f0b0016 = 0x7f0b0016;
    public static int string_7f0b0015 = 0x7f0b0015;
    public static int string_7f0b0008 = 0x7f0b0008;
    public static int string_7f0b0021 = 0x7f0b0021;
    public static int string_7f0b0020 = 0x7f0b0020;
    public static int string_7f0b001f = 0x7f0b001f;
    public static int string_7f0b001e = 0x7f0b001e;
    public static int string_7f0b0027 = 0x7f0b0027;
    public static int string_7f0b001a = 0x7f0b001a;
    public static int string_7f0b0019 = 0x7f0b0019;
    public static int string_7f0b001b = 0x7f0b001b;
    public static int string_7f0b0011 = 0x7f0b0011;
    public static int string_7f0b0010 = 0x7f0b0010;
    public static int string_7f0b0014 = 0x7f0b0014;
    public static int string_7f0b0013 = 0x7f0b0013;
    public static int string_7f0b0012 = 0x7f0b0012;
    public static int string_7f0b001c = 0x7f0b001c;
    public static int string_7f0b0022 = 0x7f0b0022;
    public static int string_7f0b0023 = 0x7f0b0023;
    public static int string_7f0b00e3 = 0x7f0b00e3;
    public static int string_7f0b0005 = 0x7f0b0005;
    public static int string_7f0b0004 = 0x7f0b0004;
    public static int string_7f0b0098 = 0x7f0b0098;
    public static int string_7f0b0003 = 0x7f0b0003;
    public static int string_7f0b00a4 = 0x7f0b00a4;
    public static int string_7f0b00f2 = 0x7f0b00f2;
    public static int string_7f0b00bc = 0x7f0b00bc;
    public static int string_7f0b0054 = 0x7f0b0054;
    public static int string_7f0b0050 = 0x7f0b0050;
    public static int string_7f0b0051 = 0x7f0b0051;
    public static int string_7f0b00d9 = 0x7f0b00d9;
    public static int string_7f0b0059 = 0x7f0b0059;
    public static int string_7f0b0057 = 0x7f0b0057;
    public static int string_7f0b0058 = 0x7f0b0058;
    public static int string_7f0b0056 = 0x7f0b0056;
    public static int string_7f0b002c = 0x7f0b002c;
    public static int string_7f0b005f = 0x7f0b005f;
    public static int string_7f0b008d = 0x7f0b008d;
    public static int string_7f0b0061 = 0x7f0b0061;
    public static int string_7f0b0093 = 0x7f0b0093;
    public static int string_7f0b0067 = 0x7f0b0067;
    public static int string_7f0b00b8 = 0x7f0b00b8;
    public static int string_7f0b0080 = 0x7f0b0080;
    public static int string_7f0b009c = 0x7f0b009c;
    public static int string_7f0b0075 = 0x7f0b0075;
    public static int string_7f0b0099 = 0x7f0b0099;
    public static int string_7f0b007f = 0x7f0b007f;
    public static int string_7f0b0077 = 0x7f0b0077;
    public static int string_7f0b00c6 = 0x7f0b00c6;
    /**
     * Formatted with two integers: in CategoryProgressAdapter, the in-learning count and then the
     * total count, e.g. 3 and 12. The text needs two matching placeholders in that order, or
     * String.format throws or shows the numbers swapped.
     */
    public static int flashcardCountFormat = 0x7f0b00b1;
    /**
     * Title of the header row that ProductAdapter inserts before the first product whose level is
     * set and does not contain "A". At most one such row is added.
     */
    public static int otherLevelsSectionHeader = 0x7f0b00fd;
    /**
     * Title of the header row that ProductAdapter always inserts at position 0 of its list, even
     * when there are no products.
     */
    public static int levelASectionHeader = 0x7f0b00fc;
    public static int string_7f0b0037 = 0x7f0b0037;
    public static int string_7f0b00a5 = 0x7f0b00a5;
    public static int string_7f0b00d4 = 0x7f0b00d4;
    public static int string_7f0b00d2 = 0x7f0b00d2;
    public static int string_7f0b00d1 = 0x7f0b00d1;
    public static int string_7f0b00d3 = 0x7f0b00d3;
    public static int string_7f0b00b2 = 0x7f0b00b2;
    public static int string_7f0b006c = 0x7f0b006c;
    public static int string_7f0b0045 = 0x7f0b0045;
    public static int string_7f0b00ea = 0x7f0b00ea;
    public static int string_7f0b00dd = 0x7f0b00dd;
    public static int string_7f0b0086 = 0x7f0b0086;
    public static int string_7f0b004f = 0x7f0b004f;
    public static int string_7f0b00af = 0x7f0b00af;
    public static int string_7f0b0030 = 0x7f0b0030;
    public static int string_7f0b00db = 0x7f0b00db;
    public static int string_7f0b003a = 0x7f0b003a;
    public static int string_7f0b004e = 0x7f0b004e;
    public static int string_7f0b00b0 = 0x7f0b00b0;
    public static int string_7f0b0053 = 0x7f0b0053;
    public static int string_7f0b00e7 = 0x7f0b00e7;
    public static int string_7f0b00e2 = 0x7f0b00e2;
    public static int string_7f0b00c4 = 0x7f0b00c4;
    public static int string_7f0b007a = 0x7f0b007a;
    public static int string_7f0b0089 = 0x7f0b0089;
    public static int string_7f0b0088 = 0x7f0b0088;
    public static int string_7f0b0087 = 0x7f0b0087;
    public static int string_7f0b009d = 0x7f0b009d;
    public static int string_7f0b0079 = 0x7f0b0079;
    public static int string_7f0b003b = 0x7f0b003b;
    public static int string_7f0b0047 = 0x7f0b0047;
    public static int string_7f0b00aa = 0x7f0b00aa;
    public static int string_7f0b00b3 = 0x7f0b00b3;
    public static int string_7f0b00a7 = 0x7f0b00a7;
    public static int string_7f0b004b = 0x7f0b004b;
    public static int string_7f0b00b6 = 0x7f0b00b6;
    public static int string_7f0b00f9 = 0x7f0b00f9;
    public static int string_7f0b00f8 = 0x7f0b00f8;
    public static int string_7f0b003d = 0x7f0b003d;
    public static int string_7f0b0031 = 0x7f0b0031;
    public static int string_7f0b00a6 = 0x7f0b00a6;
    public static int string_7f0b0055 = 0x7f0b0055;
    public static int string_7f0b00b5 = 0x7f0b00b5;
    public static int string_7f0b00f7 = 0x7f0b00f7;
    public static int string_7f0b009e = 0x7f0b009e;
    public static int string_7f0b006a = 0x7f0b006a;
    public static int string_7f0b002f = 0x7f0b002f;
    public static int string_7f0b008b = 0x7f0b008b;
    public static int string_7f0b00e0 = 0x7f0b00e0;
    public static int string_7f0b008c = 0x7f0b008c;
    public static int string_7f0b0069 = 0x7f0b0069;
    public static int string_7f0b006b = 0x7f0b006b;
    public static int string_7f0b0068 = 0x7f0b0068;
    public static int string_7f0b0036 = 0x7f0b0036;
    public static int string_7f0b00fb = 0x7f0b00fb;
    public static int string_7f0b0090 = 0x7f0b0090;
    public static int string_7f0b0091 = 0x7f0b0091;
    public static int string_7f0b008e = 0x7f0b008e;
    public static int string_7f0b008f = 0x7f0b008f;
    public static int string_7f0b0092 = 0x7f0b0092;
    public static int string_7f0b0084 = 0x7f0b0084;
    public static int string_7f0b00a2 = 0x7f0b00a2;
    public static int string_7f0b00c1 = 0x7f0b00c1;
    public static int string_7f0b009a = 0x7f0b009a;
    public static int string_7f0b00ed = 0x7f0b00ed;
    public static int string_7f0b0029 = 0x7f0b0029;
    public static int string_7f0b0028 = 0x7f0b0028;
    public static int string_7f0b00ac = 0x7f0b00ac;
    public static int string_7f0b0042 = 0x7f0b0042;
    public static int string_7f0b00e1 = 0x7f0b00e1;
    public static int string_7f0b00e4 = 0x7f0b00e4;
    public static int string_7f0b00a3 = 0x7f0b00a3;
    public static int string_7f0b003e = 0x7f0b003e;
    public static int string_7f0b00d6 = 0x7f0b00d6;
    public static int string_7f0b00d5 = 0x7f0b00d5;
    public static int string_7f0b0032 = 0x7f0b0032;
    public static int string_7f0b00c5 = 0x7f0b00c5;
    public static int string_7f0b00ca = 0x7f0b00ca;
    public static int string_7f0b00a1 = 0x7f0b00a1;
    public static int string_7f0b007d = 0x7f0b007d;
    public static int string_7f0b00eb = 0x7f0b00eb;
    public static int string_7f0b00c8 = 0x7f0b00c8;
    public static int string_7f0b0074 = 0x7f0b0074;
    public static int string_7f0b009f = 0x7f0b009f;
    public static int string_7f0b0048 = 0x7f0b0048;
    public static int string_7f0b006e = 0x7f0b006e;
    public static int string_7f0b00c0 = 0x7f0b00c0;
    public static int string_7f0b00b4 = 0x7f0b00b4;
    public static int string_7f0b00a8 = 0x7f0b00a8;
    public static int string_7f0b006d = 0x7f0b006d;
    public static int string_7f0b00e8 = 0x7f0b00e8;
    public static int string_7f0b005e = 0x7f0b005e;
    /**
     * Shown before ": " and the test score, so a score of 85 reads as this text followed by ":
     * 85%".
     */
    public static int scoreLabel = 0x7f0b00f6;
    public static int string_7f0b00a0 = 0x7f0b00a0;
    public static int string_7f0b0041 = 0x7f0b0041;
    public static int string_7f0b00ef = 0x7f0b00ef;
    public static int string_7f0b0040 = 0x7f0b0040;
    public static int string_7f0b0034 = 0x7f0b0034;
    public static int string_7f0b00bb = 0x7f0b00bb;
    public static int string_7f0b0096 = 0x7f0b0096;
    public static int string_7f0b0071 = 0x7f0b0071;
    public static int string_7f0b0097 = 0x7f0b0097;
    public static int string_7f0b00ce = 0x7f0b00ce;
    public static int string_7f0b00cc = 0x7f0b00cc;
    public static int string_7f0b00cb = 0x7f0b00cb;
    public static int string_7f0b00cf = 0x7f0b00cf;
    public static int string_7f0b00cd = 0x7f0b00cd;
    public static int string_7f0b0082 = 0x7f0b0082;
    public static int string_7f0b004d = 0x7f0b004d;
    public static int string_7f0b002d = 0x7f0b002d;
    public static int string_7f0b0073 = 0x7f0b0073;
    public static int string_7f0b00f1 = 0x7f0b00f1;
    public static int string_7f0b00f0 = 0x7f0b00f0;
    public static int string_7f0b00f4 = 0x7f0b00f4;
    public static int string_7f0b00f5 = 0x7f0b00f5;
    public static int string_7f0b0039 = 0x7f0b0039;
    public static int string_7f0b00c7 = 0x7f0b00c7;
    public static int string_7f0b0001 = 0x7f0b0001;
    public static int string_7f0b0000 = 0x7f0b0000;
    public static int string_7f0b00ae = 0x7f0b00ae;
    public static int string_7f0b00bf = 0x7f0b00bf;
    public static int string_7f0b0049 = 0x7f0b0049;
    public static int string_7f0b007c = 0x7f0b007c;
    public static int string_7f0b00be = 0x7f0b00be;
    public static int string_7f0b0081 = 0x7f0b0081;
    public static int string_7f0b00bd = 0x7f0b00bd;
    public static int string_7f0b008a = 0x7f0b008a;
    public static int string_7f0b00a9 = 0x7f0b00a9;
    public static int string_7f0b0063 = 0x7f0b0063;
    public static int string_7f0b00ba = 0x7f0b00ba;
    public static int string_7f0b0095 = 0x7f0b0095;
    public static int string_7f0b0070 = 0x7f0b0070;
    public static int string_7f0b007b = 0x7f0b007b;
    public static int string_7f0b0052 = 0x7f0b0052;
    public static int string_7f0b00ee = 0x7f0b00ee;
    public static int string_7f0b00df = 0x7f0b00df;
    public static int string_7f0b0062 = 0x7f0b0062;
    public static int string_7f0b004a = 0x7f0b004a;
    public static int string_7f0b0066 = 0x7f0b0066;
    public static int string_7f0b00fa = 0x7f0b00fa;
    public static int string_7f0b002a = 0x7f0b002a;
    public static int string_7f0b00b9 = 0x7f0b00b9;
    public static int string_7f0b0094 = 0x7f0b0094;
    public static int string_7f0b006f = 0x7f0b006f;
    public static int string_7f0b0038 = 0x7f0b0038;
    public static int string_7f0b003f = 0x7f0b003f;
    public static int string_7f0b00d8 = 0x7f0b00d8;
    public static int string_7f0b00d7 = 0x7f0b00d7;
    public static int string_7f0b0033 = 0x7f0b0033;
    public static int string_7f0b0046 = 0x7f0b0046;
    public static int string_7f0b00e6 = 0x7f0b00e6;
    public static int string_7f0b00de = 0x7f0b00de;
    public static int string_7f0b002e = 0x7f0b002e;
    public static int string_7f0b0044 = 0x7f0b0044;
    public static int string_7f0b0043 = 0x7f0b0043;
    public static int userFlashcardsCategoryName = R.string.my_flashcards_category;
    public static int noCategorySelected = R.string.no_category_selected;
    public static int noFlashcardsInCategory = R.string.no_flashcards_in_category;
    public static int noNewFlashcards = R.string.no_new_flashcards;
    public static int flashcard_manager_title = R.string.flashcard_manager_title;
    public static int settingsTitle = R.string.settings_title;
    public static int infoTitle = R.string.info_title;
    public static int limitFormat = R.string.limit_format;
    public static int revisionAudioOrderFormat = R.string.revision_audio_order_format;
    public static int resetProgressMessage = R.string.reset_progress_message;
    public static int resString85 = R.string.res_string_85;
    public static int resString87 = R.string.res_string_87;
    public static int resString229 = R.string.res_string_229;
    public static int resString237 = R.string.res_string_237;
}
