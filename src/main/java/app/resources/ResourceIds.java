/*
 * Gathers the numbers that attribute lookups work from: int constants that give zero-based
 * positions, and int arrays listing attribute ids that are requested together. A caller hands one
 * of the arrays to the styled-attribute read. It then uses position constants written for that
 * same array to pick values out of the result, so a constant has meaning only beside its array.
 * Nothing here is computed at run time and there are no methods; the only shared state is the
 * contents of the public arrays, which every reader sees in common. No call order applies, but any
 * change to an array's contents moves the positions its constants must name.
 */
package app.resources;

/**
 * Attribute index constants and attribute id arrays used when reading styled attributes.
 */
public final class ResourceIds
{
    /**
     * Each index constant is a compile-time constant, so javac copies its value into every class
     * that reads it; after changing a value here, every user must be recompiled or it keeps the
     * old number. The value is a zero-based position and must stay below the length of the array
     * it is used with, so 7 needs an array of at least eight entries.
     */
    public static final int RES_ID_1 = 7;
    /**
     * Small values such as 2, 0 and 1 recur many times below. That is expected because each
     * constant counts from the start of its own array, so two constants with equal values name the
     * same attribute only when they are used with the same array.
     */
    public static final int RES_ID_2 = 2;
    /**
     * 54 can only be used with an array of 55 or more entries, which rules out most of the arrays
     * below; RES_ARRAY_1, for example, holds 29 ids, so its positions end at 28.
     */
    public static final int RES_ID_3 = 54;
    public static final int RES_ID_4 = 8;
    public static final int RES_ID_5 = 3;
    public static final int RES_ID_6 = 55;
    public static final int RES_ID_7 = 9;
    public static final int RES_ID_8 = 4;
    public static final int RES_ID_9 = 56;
    /**
     * Zero points at the first entry, so it is valid for every array here except the two empty
     * ones, RES_ARRAY_4 and RES_ARRAY_14, which have no position at all.
     */
    public static final int RES_ID_10 = 0;
    public static final int RES_ID_11 = 5;
    public static final int RES_ID_12 = 59;
    public static final int RES_ID_13 = 1;
    public static final int RES_ID_14 = 0;
    public static final int RES_ID_15 = 6;
    public static final int RES_ID_16 = 60;
    public static final int RES_ID_17 = 0;
    public static final int RES_ID_18 = 3;
    public static final int RES_ID_19 = 0;
    public static final int RES_ID_20 = 1;
    public static final int RES_ID_21 = 7;
    public static final int RES_ID_22 = 61;
    public static final int RES_ID_23 = 1;
    public static final int RES_ID_24 = 4;
    public static final int RES_ID_25 = 1;
    public static final int RES_ID_26 = 2;
    public static final int RES_ID_27 = 8;
    public static final int RES_ID_28 = 62;
    public static final int RES_ID_29 = 2;
    public static final int RES_ID_30 = 5;
    public static final int RES_ID_31 = 3;
    public static final int RES_ID_32 = 0;
    public static final int RES_ID_33 = 9;
    public static final int RES_ID_34 = 63;
    public static final int RES_ID_35 = 3;
    public static final int RES_ID_36 = 6;
    public static final int RES_ID_37 = 4;
    public static final int RES_ID_38 = 1;
    /**
     * 10 needs at least eleven entries: RES_ARRAY_79 holds exactly eleven, making 10 its last
     * position, while RES_ARRAY_30 with seven entries cannot take it.
     */
    public static final int RES_ID_39 = 10;
    public static final int RES_ID_40 = 64;
    public static final int RES_ID_41 = 4;
    public static final int RES_ID_42 = 7;
    public static final int RES_ID_43 = 0;
    public static final int RES_ID_44 = 5;
    public static final int RES_ID_45 = 2;
    public static final int RES_ID_46 = 11;
    public static final int RES_ID_47 = 65;
    public static final int RES_ID_48 = 5;
    public static final int RES_ID_49 = 8;
    public static final int RES_ID_50 = 1;
    public static final int RES_ID_51 = 6;
    public static final int RES_ID_52 = 3;
    public static final int RES_ID_53 = 12;
    /**
     * 66 is the largest value among all the index constants, so an array used with it must hold at
     * least 67 entries; RES_ARRAY_130 holds exactly 67, which makes 66 its last valid position.
     */
    public static final int RES_ID_54 = 66;
    public static final int RES_ID_55 = 6;
    public static final int RES_ID_56 = 9;
    public static final int RES_ID_57 = 2;
    public static final int RES_ID_58 = 7;
    public static final int RES_ID_59 = 4;
    public static final int RES_ID_60 = 13;
    public static final int RES_ID_61 = 7;
    public static final int RES_ID_62 = 10;
    public static final int RES_ID_63 = 3;
    public static final int RES_ID_64 = 8;
    public static final int RES_ID_65 = 5;
    public static final int RES_ID_66 = 14;
    public static final int RES_ID_67 = 0;
    public static final int RES_ID_68 = 8;
    public static final int RES_ID_69 = 11;
    public static final int RES_ID_70 = 9;
    public static final int RES_ID_71 = 6;
    public static final int RES_ID_72 = 15;
    public static final int RES_ID_73 = 1;
    public static final int RES_ID_74 = 9;
    public static final int RES_ID_75 = 12;
    public static final int RES_ID_76 = 7;
    public static final int RES_ID_77 = 16;
    public static final int RES_ID_78 = 2;
    public static final int RES_ID_79 = 10;
    public static final int RES_ID_80 = 13;
    public static final int RES_ID_81 = 0;
    public static final int RES_ID_82 = 0;
    public static final int RES_ID_83 = 8;
    public static final int RES_ID_84 = 17;
    public static final int RES_ID_85 = 11;
    public static final int RES_ID_86 = 14;
    public static final int RES_ID_87 = 1;
    public static final int RES_ID_88 = 1;
    public static final int RES_ID_89 = 0;
    public static final int RES_ID_90 = 9;
    public static final int RES_ID_91 = 18;
    public static final int RES_ID_92 = 15;
    public static final int RES_ID_93 = 2;
    public static final int RES_ID_94 = 1;
    public static final int RES_ID_95 = 0;
    public static final int RES_ID_96 = 10;
    public static final int RES_ID_97 = 19;
    public static final int RES_ID_98 = 1;
    public static final int RES_ID_99 = 16;
    public static final int RES_ID_100 = 0;
    public static final int RES_ID_101 = 3;
    public static final int RES_ID_102 = 2;
    public static final int RES_ID_103 = 11;
    public static final int RES_ID_104 = 20;
    public static final int RES_ID_105 = 2;
    public static final int RES_ID_106 = 17;
    public static final int RES_ID_107 = 1;
    public static final int RES_ID_108 = 4;
    public static final int RES_ID_109 = 3;
    public static final int RES_ID_110 = 12;
    public static final int RES_ID_111 = 21;
    public static final int RES_ID_112 = 3;
    public static final int RES_ID_113 = 18;
    public static final int RES_ID_114 = 2;
    public static final int RES_ID_115 = 5;
    public static final int RES_ID_116 = 4;
    public static final int RES_ID_117 = 13;
    public static final int RES_ID_118 = 22;
    public static final int RES_ID_119 = 4;
    public static final int RES_ID_120 = 19;
    public static final int RES_ID_121 = 3;
    public static final int RES_ID_122 = 6;
    public static final int RES_ID_123 = 14;
    public static final int RES_ID_124 = 23;
    public static final int RES_ID_125 = 5;
    public static final int RES_ID_126 = 20;
    public static final int RES_ID_127 = 4;
    public static final int RES_ID_128 = 0;
    public static final int RES_ID_129 = 7;
    public static final int RES_ID_130 = 15;
    public static final int RES_ID_131 = 24;
    public static final int RES_ID_132 = 6;
    public static final int RES_ID_133 = 21;
    public static final int RES_ID_134 = 5;
    public static final int RES_ID_135 = 1;
    public static final int RES_ID_136 = 8;
    public static final int RES_ID_137 = 0;
    public static final int RES_ID_138 = 16;
    public static final int RES_ID_139 = 25;
    public static final int RES_ID_140 = 7;
    public static final int RES_ID_141 = 22;
    public static final int RES_ID_142 = 6;
    public static final int RES_ID_143 = 2;
    public static final int RES_ID_144 = 9;
    public static final int RES_ID_145 = 17;
    public static final int RES_ID_146 = 26;
    public static final int RES_ID_147 = 8;
    public static final int RES_ID_148 = 23;
    public static final int RES_ID_149 = 7;
    public static final int RES_ID_150 = 3;
    public static final int RES_ID_151 = 10;
    public static final int RES_ID_152 = 18;
    public static final int RES_ID_153 = 27;
    public static final int RES_ID_154 = 24;
    public static final int RES_ID_155 = 8;
    public static final int RES_ID_156 = 4;
    public static final int RES_ID_157 = 0;
    public static final int RES_ID_158 = 19;
    public static final int RES_ID_159 = 28;
    public static final int RES_ID_160 = 25;
    public static final int RES_ID_161 = 9;
    public static final int RES_ID_162 = 5;
    public static final int RES_ID_163 = 1;
    public static final int RES_ID_164 = 20;
    public static final int RES_ID_165 = 29;
    public static final int RES_ID_166 = 26;
    public static final int RES_ID_167 = 10;
    public static final int RES_ID_168 = 6;
    public static final int RES_ID_169 = 2;
    public static final int RES_ID_170 = 21;
    public static final int RES_ID_171 = 30;
    public static final int RES_ID_172 = 0;
    public static final int RES_ID_173 = 27;
    public static final int RES_ID_174 = 11;
    public static final int RES_ID_175 = 7;
    public static final int RES_ID_176 = 0;
    public static final int RES_ID_177 = 3;
    public static final int RES_ID_178 = 22;
    public static final int RES_ID_179 = 31;
    public static final int RES_ID_180 = 1;
    public static final int RES_ID_181 = 28;
    public static final int RES_ID_182 = 12;
    public static final int RES_ID_183 = 8;
    public static final int RES_ID_184 = 1;
    public static final int RES_ID_185 = 4;
    public static final int RES_ID_186 = 23;
    public static final int RES_ID_187 = 32;
    public static final int RES_ID_188 = 2;
    public static final int RES_ID_189 = 29;
    public static final int RES_ID_190 = 15;
    public static final int RES_ID_191 = 9;
    /**
     * A position of 5 fits RES_ARRAY_5, whose six entries allow 0 to 5, but not RES_ARRAY_140,
     * whose three entries stop at 2.
     */
    public static final int RES_ID_192 = 5;
    public static final int RES_ID_193 = 24;
    public static final int RES_ID_194 = 33;
    public static final int RES_ID_195 = 3;
    public static final int RES_ID_196 = 30;
    public static final int RES_ID_197 = 16;
    public static final int RES_ID_198 = 10;
    public static final int RES_ID_199 = 0;
    public static final int RES_ID_200 = 6;
    public static final int RES_ID_201 = 25;
    public static final int RES_ID_202 = 34;
    public static final int RES_ID_203 = 4;
    public static final int RES_ID_204 = 31;
    public static final int RES_ID_205 = 11;
    public static final int RES_ID_206 = 1;
    public static final int RES_ID_207 = 7;
    public static final int RES_ID_208 = 35;
    public static final int RES_ID_209 = 5;
    public static final int RES_ID_210 = 32;
    public static final int RES_ID_211 = 0;
    public static final int RES_ID_212 = 12;
    public static final int RES_ID_213 = 8;
    public static final int RES_ID_214 = 0;
    public static final int RES_ID_215 = 36;
    public static final int RES_ID_216 = 6;
    public static final int RES_ID_217 = 33;
    public static final int RES_ID_218 = 13;
    public static final int RES_ID_219 = 9;
    public static final int RES_ID_220 = 1;
    public static final int RES_ID_221 = 37;
    public static final int RES_ID_222 = 7;
    public static final int RES_ID_223 = 34;
    public static final int RES_ID_224 = 14;
    public static final int RES_ID_225 = 0;
    public static final int RES_ID_226 = 2;
    public static final int RES_ID_227 = 38;
    public static final int RES_ID_228 = 0;
    public static final int RES_ID_229 = 8;
    public static final int RES_ID_230 = 35;
    public static final int RES_ID_231 = 15;
    public static final int RES_ID_232 = 1;
    public static final int RES_ID_233 = 3;
    public static final int RES_ID_234 = 39;
    public static final int RES_ID_235 = 1;
    public static final int RES_ID_236 = 9;
    public static final int RES_ID_237 = 36;
    public static final int RES_ID_238 = 16;
    public static final int RES_ID_239 = 2;
    public static final int RES_ID_240 = 4;
    public static final int RES_ID_241 = 40;
    public static final int RES_ID_242 = 2;
    public static final int RES_ID_243 = 10;
    public static final int RES_ID_244 = 37;
    public static final int RES_ID_245 = 0;
    public static final int RES_ID_246 = 19;
    public static final int RES_ID_247 = 5;
    public static final int RES_ID_248 = 41;
    public static final int RES_ID_249 = 3;
    public static final int RES_ID_250 = 11;
    public static final int RES_ID_251 = 39;
    public static final int RES_ID_252 = 1;
    public static final int RES_ID_253 = 20;
    public static final int RES_ID_254 = 0;
    public static final int RES_ID_255 = 0;
    public static final int RES_ID_256 = 6;
    public static final int RES_ID_257 = 42;
    public static final int RES_ID_258 = 4;
    public static final int RES_ID_259 = 12;
    public static final int RES_ID_260 = 40;
    public static final int RES_ID_261 = 2;
    public static final int RES_ID_262 = 21;
    public static final int RES_ID_263 = 1;
    public static final int RES_ID_264 = 1;
    public static final int RES_ID_265 = 7;
    public static final int RES_ID_266 = 43;
    public static final int RES_ID_267 = 5;
    public static final int RES_ID_268 = 13;
    public static final int RES_ID_269 = 41;
    public static final int RES_ID_270 = 2;
    public static final int RES_ID_271 = 2;
    public static final int RES_ID_272 = 8;
    public static final int RES_ID_273 = 44;
    public static final int RES_ID_274 = 6;
    public static final int RES_ID_275 = 14;
    public static final int RES_ID_276 = 0;
    public static final int RES_ID_277 = 3;
    public static final int RES_ID_278 = 9;
    public static final int RES_ID_279 = 45;
    public static final int RES_ID_280 = 7;
    public static final int RES_ID_281 = 15;
    public static final int RES_ID_282 = 1;
    public static final int RES_ID_283 = 4;
    public static final int RES_ID_284 = 10;
    public static final int RES_ID_285 = 46;
    public static final int RES_ID_286 = 16;
    public static final int RES_ID_287 = 2;
    public static final int RES_ID_288 = 0;
    public static final int RES_ID_289 = 5;
    public static final int RES_ID_290 = 12;
    public static final int RES_ID_291 = 47;
    public static final int RES_ID_292 = 17;
    public static final int RES_ID_293 = 0;
    public static final int RES_ID_294 = 1;
    public static final int RES_ID_295 = 6;
    public static final int RES_ID_296 = 14;
    public static final int RES_ID_297 = 48;
    public static final int RES_ID_298 = 0;
    public static final int RES_ID_299 = 18;
    public static final int RES_ID_300 = 1;
    public static final int RES_ID_301 = 1;
    public static final int RES_ID_302 = 2;
    public static final int RES_ID_303 = 7;
    public static final int RES_ID_304 = 49;
    public static final int RES_ID_305 = 1;
    public static final int RES_ID_306 = 19;
    public static final int RES_ID_307 = 2;
    public static final int RES_ID_308 = 3;
    public static final int RES_ID_309 = 8;
    public static final int RES_ID_310 = 0;
    public static final int RES_ID_311 = 50;
    public static final int RES_ID_312 = 2;
    public static final int RES_ID_313 = 20;
    public static final int RES_ID_314 = 0;
    public static final int RES_ID_315 = 3;
    public static final int RES_ID_316 = 4;
    public static final int RES_ID_317 = 9;
    public static final int RES_ID_318 = 51;
    public static final int RES_ID_319 = 1;
    public static final int RES_ID_320 = 4;
    public static final int RES_ID_321 = 0;
    public static final int RES_ID_322 = 52;
    public static final int RES_ID_323 = 2;
    public static final int RES_ID_324 = 6;
    public static final int RES_ID_325 = 1;
    /**
     * When an id is inserted into an array, each constant used with that array that addresses the
     * insertion point or anything after it must grow by one. With 53 here, inserting an id at
     * position 10 would turn this value into 54, while constants below 10 for the same array stay
     * as they are.
     */
    public static final int RES_ID_326 = 53;
    /**
     * Each attribute-id array is public, static and final, but final fixes only the reference: any
     * code can overwrite entries, and the change is then seen by every reader for the rest of the
     * process, so callers must treat the contents as read-only. RES_ARRAY_1 holds 29 ids, so its
     * positions run from 0 to 28.
     */
    public static final int[] RES_ARRAY_1 = new int[]{2130968647, 2130968654, 2130968655, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968904, 2130968929, 2130968930, 2130968963, 2130969083, 2130969090, 2130969096, 2130969097, 2130969101, 2130969121, 2130969145, 2130969268, 2130969396, 2130969449, 2130969468, 2130969469, 2130969594, 2130969598, 2130969733, 2130969747};
    /**
     * One entry, so 0 is its only valid position. The same id is at index 0 of RES_ARRAY_43 and
     * RES_ARRAY_68 but at index 1 of RES_ARRAY_119, so where an id is found depends on which array
     * was passed.
     */
    public static final int[] RES_ARRAY_2 = new int[]{16842931};
    /**
     * The single id 16843071 is also the first id of RES_ARRAY_27 but sits at index 11 in
     * RES_ARRAY_38, so a position constant written for one of these arrays cannot be reused with
     * another.
     */
    public static final int[] RES_ARRAY_3 = new int[]{16843071};
    /**
     * Empty array: reading with it requests no attributes, and no position, not even 0, is valid
     * for it. It is a separate object from RES_ARRAY_14, so the two are not equal under ==.
     */
    public static final int[] RES_ARRAY_4 = new int[0];
    /**
     * Six ids, positions 0 to 5. Five of them also occur in RES_ARRAY_1 but at other positions:
     * 2130969083 is at index 3 here and at index 13 there, because RES_ARRAY_1 has more ids before
     * it.
     */
    public static final int[] RES_ARRAY_5 = new int[]{2130968647, 2130968654, 2130968797, 2130969083, 2130969598, 2130969747};
    /**
     * The ids in each array are kept in ascending numeric order, as here with 2130968991 before
     * 2130969127. Keep that order when adding an id, and raise by one every position constant for
     * the array that points at or past the insertion point.
     */
    public static final int[] RES_ARRAY_6 = new int[]{2130968991, 2130969127};
    public static final int[] RES_ARRAY_7 = new int[]{16842994, 2130968710, 2130968713, 2130969257, 2130969258, 2130969392, 2130969537, 2130969543};
    /**
     * The same six ids in the same order as RES_ARRAY_121, but a distinct array object. A write to
     * one is not reflected in the other, and a position constant serves both only while their
     * contents stay identical.
     */
    public static final int[] RES_ARRAY_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] RES_ARRAY_9 = new int[]{16842960, 16843161};
    /**
     * Four ids. 16843161 is at index 0 here and is the whole of RES_ARRAY_122, so it is reached
     * with position 0 in both, yet it is at index 1 in RES_ARRAY_9.
     */
    public static final int[] RES_ARRAY_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] RES_ARRAY_11 = new int[]{16842964, 16843919, 16844096, 2130968963, 2130968992, 2130969247, 2130969248, 2130969584};
    public static final int[] RES_ARRAY_12 = new int[]{2130969575, 2130969576, 2130969580, 2130969581};
    public static final int[] RES_ARRAY_13 = new int[]{2130969243, 2130969244, 2130969245};
    /**
     * Second empty array; like RES_ARRAY_4 it admits no position and requests nothing.
     */
    public static final int[] RES_ARRAY_14 = new int[0];
    public static final int[] RES_ARRAY_15 = new int[]{16843033, 2130969566, 2130969731, 2130969732};
    public static final int[] RES_ARRAY_16 = new int[]{16843074, 2130969727, 2130969728, 2130969729};
    public static final int[] RES_ARRAY_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 entries, positions 0 to 21. The ids 2130969061, 2130969070, 2130969646 and 2130969701
     * also end RES_ARRAY_128, at positions 12 to 15 there but 16, 17, 20 and 21 here, since
     * 2130969172 and 2130969250 sit between them in this array.
     */
    public static final int[] RES_ARRAY_18 = new int[]{16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968942, 2130968943, 2130968944, 2130968945, 2130968947, 2130968948, 2130968949, 2130968950, 2130968967, 2130969025, 2130969061, 2130969070, 2130969172, 2130969250, 2130969646, 2130969701};
    /**
     * 127 entries, positions 0 to 126. Gaps in its ids, such as the jump from 2130968610 to
     * 2130968615, mean a position cannot be worked out from an id by subtraction and has to be
     * found by counting.
     */
    public static final int[] RES_ARRAY_19 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968640, 2130968683, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968715, 2130968716, 2130968743, 2130968754, 2130968810, 2130968811, 2130968812, 2130968814, 2130968815, 2130968816, 2130968817, 2130968835, 2130968837, 2130968848, 2130968876, 2130968920, 2130968925, 2130968926, 2130968932, 2130968937, 2130968954, 2130968955, 2130968959, 2130968960, 2130968962, 2130969096, 2130969115, 2130969253, 2130969254, 2130969255, 2130969256, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969424, 2130969425, 2130969426, 2130969448, 2130969450, 2130969476, 2130969478, 2130969479, 2130969480, 2130969504, 2130969509, 2130969511, 2130969512, 2130969554, 2130969555, 2130969610, 2130969669, 2130969671, 2130969672, 2130969673, 2130969675, 2130969676, 2130969677, 2130969678, 2130969689, 2130969690, 2130969750, 2130969751, 2130969753, 2130969754, 2130969791, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815};
    public static final int[] RES_ARRAY_20 = new int[]{2130968648, 2130968658, 2130968659, 2130968661, 2130968662, 2130968663, 2130969098, 2130969099, 2130969321, 2130969403, 2130969789, 2130969790};
    public static final int[] RES_ARRAY_21 = new int[]{16843065, 2130969088, 2130969122, 2130969336, 2130969529, 2130969531, 2130969762, 2130969765, 2130969770};
    public static final int[] RES_ARRAY_22 = new int[]{2130968656, 2130968963, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969091, 2130969331, 2130969395, 2130969417, 2130969419, 2130969420, 2130969490};
    public static final int[] RES_ARRAY_23 = new int[]{16843072, 2130969139};
    /**
     * 22 entries. Positions 13 to 19 hold exactly the seven ids of RES_ARRAY_60, and positions 20
     * and 21 hold the two ids of RES_ARRAY_83, so position k in RES_ARRAY_60 corresponds to k + 13
     * here.
     */
    public static final int[] RES_ARRAY_24 = new int[]{16843039, 16843040, 16843840, 2130968656, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130969077, 2130969273, 2130969274, 2130969275, 2130969417, 2130969419, 2130969420, 2130969423, 2130969516, 2130969524};
    public static final int[] RES_ARRAY_25 = new int[]{2130968625};
    public static final int[] RES_ARRAY_26 = new int[]{2130969475, 2130969527};
    public static final int[] RES_ARRAY_27 = new int[]{16843071, 16843072, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968867, 2130968868, 2130968870, 2130968871, 2130968873};
    public static final int[] RES_ARRAY_28 = new int[]{16843016, 2130968740, 2130968741, 2130968742};
    public static final int[] RES_ARRAY_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968746, 2130968747, 2130968751, 2130968752, 2130968755, 2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968770, 2130968771, 2130968772, 2130968774, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968979, 2130969089, 2130969102, 2130969107, 2130969492, 2130969516, 2130969524, 2130969533, 2130969691, 2130969706};
    /**
     * Seven ids. 2130969513 is at index 4 here but index 1 in RES_ARRAY_75, and 2130969546 is at
     * index 6 here but index 2 there.
     */
    public static final int[] RES_ARRAY_30 = new int[]{2130968745, 2130968766, 2130968767, 2130968768, 2130969513, 2130969544, 2130969546};
    public static final int[] RES_ARRAY_31 = new int[]{2130969123, 2130969125, 2130969126};
    public static final int[] RES_ARRAY_32 = new int[]{2130968786, 2130968789};
    public static final int[] RES_ARRAY_33 = new int[]{2130968787, 2130969304, 2130969514};
    public static final int[] RES_ARRAY_34 = new int[]{2130968801, 2130968802, 2130968803, 2130968874, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969008, 2130969072, 2130969325, 2130969499, 2130969501, 2130969585, 2130969733, 2130969735, 2130969736, 2130969743, 2130969746, 2130969749};
    public static final int[] RES_ARRAY_35 = new int[]{2130969181, 2130969182};
    public static final int[] RES_ARRAY_36 = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969168};
    public static final int[] RES_ARRAY_37 = new int[]{16843015, 2130968707, 2130968717, 2130968718};
    /**
     * Its first thirteen ids match those of RES_ARRAY_41. RES_ARRAY_41 then inserts 16843189 and
     * 16843190, so 16843551 is at index 13 here but index 15 there. Later shared ids are offset by
     * amounts that change along the arrays as their contents diverge.
     */
    public static final int[] RES_ARRAY_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968665, 2130968666, 2130968667, 2130968738, 2130968856, 2130968857, 2130968941, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969079, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969241, 2130969246, 2130969386, 2130969387, 2130969432, 2130969440, 2130969446, 2130969470, 2130969471, 2130969472, 2130969773, 2130969775, 2130969777, 2130969796};
    /**
     * Shares many ids with RES_ARRAY_38 and RES_ARRAY_41 but begins differently: 16842965 to
     * 16842969 follow the first id, so 16842972 sits at index 6 here and at index 2 in
     * RES_ARRAY_38.
     */
    public static final int[] RES_ARRAY_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968665, 2130968666, 2130968667, 2130968738, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968853, 2130968856, 2130968857, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969079, 2130969175, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969241, 2130969242, 2130969246};
    public static final int[] RES_ARRAY_40 = new int[]{2130968859, 2130969445};
    public static final int[] RES_ARRAY_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968665, 2130968666, 2130968667, 2130968738, 2130968852, 2130968856, 2130968857, 2130968919, 2130968941, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969079, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969241, 2130969246, 2130969386, 2130969387, 2130969432, 2130969440, 2130969446, 2130969472, 2130969775, 2130969777};
    public static final int[] RES_ARRAY_42 = new int[]{2130969167, 2130969583};
    public static final int[] RES_ARRAY_43 = new int[]{16842931, 2130969178, 2130969179, 2130969180, 2130969229, 2130969239, 2130969240};
    public static final int[] RES_ARRAY_44 = new int[]{2130968638, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968905, 2130968906, 2130968907, 2130969333};
    public static final int[] RES_ARRAY_45 = new int[]{2130968636, 2130968637, 2130968664, 2130968809, 2130968946, 2130969076, 2130969553, 2130969712};
    /**
     * The single id 2130968963 also appears at index 1 of RES_ARRAY_22 and RES_ARRAY_47 and at
     * index 12 of RES_ARRAY_1; only in this array is it read at position 0.
     */
    public static final int[] RES_ARRAY_46 = new int[]{2130968963};
    public static final int[] RES_ARRAY_47 = new int[]{2130968800, 2130968963, 2130969002, 2130969089, 2130969533, 2130969538};
    public static final int[] RES_ARRAY_48 = new int[]{2130968668, 2130968669};
    public static final int[] RES_ARRAY_49 = new int[]{16842766, 2130968656, 2130968657, 2130968682, 2130968963, 2130968979, 2130969016, 2130969017, 2130969089, 2130969100, 2130969324, 2130969466, 2130969492, 2130969516, 2130969524, 2130969533, 2130969785};
    /**
     * Holds just the first entry of RES_ARRAY_48, so position 0 names the same id in both, while
     * position 1 exists only in RES_ARRAY_48.
     */
    public static final int[] RES_ARRAY_50 = new int[]{2130968668};
    public static final int[] RES_ARRAY_51 = new int[]{2130969156, 2130969251};
    public static final int[] RES_ARRAY_52 = new int[]{2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068};
    public static final int[] RES_ARRAY_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969060, 2130969069, 2130969070, 2130969071, 2130969782};
    public static final int[] RES_ARRAY_54 = new int[]{16843017, 16843264, 2130969073};
    public static final int[] RES_ARRAY_55 = new int[]{16842755, 16842960, 16842961};
    /**
     * The same ids as RES_ARRAY_55 without its middle id 16842960, so 16842961 moves from index 2
     * there to index 1 here.
     */
    public static final int[] RES_ARRAY_56 = new int[]{16842755, 16842961};
    public static final int[] RES_ARRAY_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] RES_ARRAY_58 = new int[]{16843173, 16844052};
    public static final int[] RES_ARRAY_59 = new int[]{2130968628, 2130968679, 2130968701, 2130968875, 2130968895, 2130969116, 2130969117, 2130969118, 2130969119, 2130969415, 2130969494, 2130969495, 2130969496, 2130969798};
    public static final int[] RES_ARRAY_60 = new int[]{2130969273, 2130969274, 2130969275, 2130969417, 2130969419, 2130969420, 2130969423};
    /**
     * 19 entries, positions 0 to 18, starting with the ten consecutive ids 16843551 to 16843560.
     * RES_ARRAY_62 and RES_ARRAY_64 drop 16843552 and 16843553 from that run, so 16843770 is at
     * index 10 here but index 8 in those two.
     */
    public static final int[] RES_ARRAY_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968897, 2130969075, 2130969386, 2130969388, 2130969773, 2130969775, 2130969777};
    public static final int[] RES_ARRAY_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968897, 2130969075, 2130969386, 2130969388, 2130969775, 2130969777, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804};
    public static final int[] RES_ARRAY_63 = new int[]{2130968897, 2130968941, 2130969075, 2130969165, 2130969388, 2130969432, 2130969434, 2130969435, 2130969436, 2130969437, 2130969547, 2130969775};
    /**
     * 21 entries, identical to RES_ARRAY_62 up to index 15. From there this array holds 2130969799
     * to 2130969803 while RES_ARRAY_62 holds 2130969800 to 2130969804. So 2130969800 is at index
     * 17 here and 16 there, and index 20 names different ids in the two arrays.
     */
    public static final int[] RES_ARRAY_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968897, 2130969075, 2130969386, 2130969388, 2130969775, 2130969777, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803};
    public static final int[] RES_ARRAY_65 = new int[]{2130969075, 2130969388, 2130969389, 2130969390, 2130969405, 2130969407, 2130969408, 2130969779, 2130969780, 2130969781, 2130969793, 2130969794, 2130969795};
    public static final int[] RES_ARRAY_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968665, 2130968666, 2130968667, 2130968738, 2130968856, 2130968857, 2130969079, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969241, 2130969246, 2130969322, 2130969327, 2130969335, 2130969339};
    public static final int[] RES_ARRAY_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968930, 2130968935, 2130969329, 2130969532};
    public static final int[] RES_ARRAY_68 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] RES_ARRAY_69 = new int[]{2130969120, 2130969124};
    public static final int[] RES_ARRAY_70 = new int[]{16843436, 16843437};
    public static final int[] RES_ARRAY_71 = new int[]{2130968649, 2130968650, 2130968651, 2130968652};
    public static final int[] RES_ARRAY_72 = new int[]{2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281};
    public static final int[] RES_ARRAY_73 = new int[]{16843296, 16843916, 2130969539, 2130969540, 2130969541, 2130969542};
    public static final int[] RES_ARRAY_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657, 2130968883, 2130968963, 2130969101, 2130969103, 2130969104, 2130969105, 2130969108, 2130969109, 2130969492, 2130969516, 2130969524, 2130969586, 2130969587, 2130969748};
    public static final int[] RES_ARRAY_75 = new int[]{2130968744, 2130969513, 2130969546};
    public static final int[] RES_ARRAY_76 = new int[]{16843277, 2130968908, 2130968909, 2130968910, 2130968911, 2130969402, 2130969477, 2130969816, 2130969817, 2130969818};
    public static final int[] RES_ARRAY_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969137, 2130969149, 2130969150, 2130969157, 2130969158, 2130969162};
    public static final int[] RES_ARRAY_78 = new int[]{16843237, 2130968722, 2130968746, 2130968748, 2130968749, 2130968750, 2130968751, 2130969492, 2130969516, 2130969524, 2130969577, 2130969586, 2130969587};
    public static final int[] RES_ARRAY_79 = new int[]{16843015, 2130968707, 2130968709, 2130968711, 2130968712, 2130968717, 2130968737, 2130968753, 2130968982, 2130968988, 2130969786};
    public static final int[] RES_ARRAY_80 = new int[]{2130969578, 2130969579};
    public static final int[] RES_ARRAY_81 = new int[]{2130968931, 2130968933, 2130968934, 2130968936, 2130969173};
    public static final int[] RES_ARRAY_82 = new int[]{2130968717, 2130969786};
    public static final int[] RES_ARRAY_83 = new int[]{2130969516, 2130969524};
    public static final int[] RES_ARRAY_84 = new int[]{2130969715, 2130969716, 2130969717, 2130969766, 2130969767, 2130969768};
    public static final int[] RES_ARRAY_85 = new int[]{16843958, 16844159, 2130969250};
    /**
     * Differs from RES_ARRAY_85 only in its first id; positions 1 and 2 name the same ids,
     * 16844159 and 2130969250, in both arrays.
     */
    public static final int[] RES_ARRAY_86 = new int[]{16842804, 16844159, 2130969250};
    public static final int[] RES_ARRAY_87 = new int[]{2130968788, 2130969166};
    public static final int[] RES_ARRAY_88 = new int[]{2130969269, 2130969271, 2130969395, 2130969595, 2130969734};
    public static final int[] RES_ARRAY_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 entries. Ids of RES_ARRAY_89 reappear here at higher positions: 16842766 moves from index
     * 0 there to 1 here, and 16843156 from index 2 to 4. This is because 16842754 leads this array
     * and 16843014 is inserted after 16842960.
     */
    public static final int[] RES_ARRAY_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968627, 2130968860, 2130969108, 2130969109, 2130969404, 2130969530, 2130969756};
    public static final int[] RES_ARRAY_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969465, 2130969588};
    /**
     * Six consecutive ids with no gap, so while the run stays unbroken a position equals the id
     * minus 2130969340; 2130969343, for example, is at index 3.
     */
    public static final int[] RES_ARRAY_92 = new int[]{2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345};
    public static final int[] RES_ARRAY_93 = new int[]{2130968630, 2130968631, 2130968941, 2130969385, 2130969387, 2130969432, 2130969470, 2130969471, 2130969472, 2130969775};
    public static final int[] RES_ARRAY_94 = new int[]{2130969406, 2130969409};
    public static final int[] RES_ARRAY_95 = new int[]{2130968634, 2130968896, 2130969175, 2130969346, 2130969386, 2130969534};
    public static final int[] RES_ARRAY_96 = new int[]{2130968912, 2130969176};
    public static final int[] RES_ARRAY_97 = new int[]{2130969643, 2130969644, 2130969645};
    public static final int[] RES_ARRAY_98 = new int[]{16843093, 16843097, 16843173, 2130969272, 2130969516};
    public static final int[] RES_ARRAY_99 = new int[]{2130968656, 2130968963, 2130969135, 2130969136, 2130969141, 2130969142, 2130969146, 2130969147, 2130969148, 2130969160, 2130969161, 2130969162, 2130969171, 2130969330};
    public static final int[] RES_ARRAY_100 = new int[]{2130969082, 2130969144, 2130969332, 2130969417, 2130969423};
    public static final int[] RES_ARRAY_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968685, 2130968933, 2130968934, 2130968952, 2130968963, 2130969082, 2130969136, 2130969138, 2130969140, 2130969141, 2130969142, 2130969143, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969159, 2130969162, 2130969163, 2130969330, 2130969516, 2130969524, 2130969589, 2130969590, 2130969591, 2130969592, 2130969757};
    public static final int[] RES_ARRAY_102 = new int[]{2130968785, 2130969642};
    public static final int[] RES_ARRAY_103 = new int[]{2130968639, 2130968938, 2130968939, 2130968940, 2130969249, 2130969318, 2130969326, 2130969391, 2130969400, 2130969411, 2130969493, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969758, 2130969759, 2130969760};
    public static final int[] RES_ARRAY_104 = new int[]{16843126, 16843465, 2130969414};
    public static final int[] RES_ARRAY_105 = new int[]{2130969574};
    public static final int[] RES_ARRAY_106 = new int[]{16842972, 16843551, 2130969217, 2130969386, 2130969796};
    /**
     * 2130969304 alone, read at position 0 here; in RES_ARRAY_33 the same id is at index 1.
     */
    public static final int[] RES_ARRAY_107 = new int[]{2130969304};
    public static final int[] RES_ARRAY_108 = new int[]{2130969337, 2130969788};
    public static final int[] RES_ARRAY_109 = new int[]{2130969416, 2130969422};
    public static final int[] RES_ARRAY_110 = new int[]{16842948, 16842987, 16842993, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969177, 2130969491, 2130969552, 2130969567};
    public static final int[] RES_ARRAY_111 = new int[]{2130969129};
    public static final int[] RES_ARRAY_112 = new int[]{2130968675};
    public static final int[] RES_ARRAY_113 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968790, 2130968851, 2130968913, 2130969078, 2130969110, 2130969174, 2130969473, 2130969474, 2130969502, 2130969503, 2130969593, 2130969602, 2130969797};
    /**
     * Ten ids from 2130968878 to 2130968888, with 2130968883 absent. Subtracting the first id
     * gives the position only up to index 4; 2130968884 lands at index 5, not 6.
     */
    public static final int[] RES_ARRAY_114 = new int[]{2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888};
    public static final int[] RES_ARRAY_115 = new int[]{2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130969516, 2130969524, 2130969586, 2130969587};
    public static final int[] RES_ARRAY_116 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969080, 2130969081, 2130969169, 2130969170, 2130969713, 2130969714, 2130969718, 2130969719, 2130969720, 2130969724, 2130969725, 2130969726, 2130969730, 2130969762, 2130969763, 2130969764, 2130969769};
    public static final int[] RES_ARRAY_117 = new int[]{2130969549, 2130969550, 2130969551};
    public static final int[] RES_ARRAY_118 = new int[]{16843039, 2130968612, 2130968632, 2130968653, 2130968656, 2130968657, 2130968963, 2130969319, 2130969516, 2130969524};
    public static final int[] RES_ARRAY_119 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969449};
    public static final int[] RES_ARRAY_120 = new int[]{16842960, 2130968858};
    public static final int[] RES_ARRAY_121 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] RES_ARRAY_122 = new int[]{16843161};
    public static final int[] RES_ARRAY_123 = new int[]{2130968914};
    public static final int[] RES_ARRAY_124 = new int[]{16843044, 16843045, 16843074, 2130969536, 2130969560, 2130969606, 2130969607, 2130969611, 2130969721, 2130969722, 2130969723, 2130969761, 2130969771, 2130969772};
    /**
     * The single id 2130969786 is also the last entry of RES_ARRAY_79, at index 10, and of
     * RES_ARRAY_82, at index 1; with this array alone it is read at index 0.
     */
    public static final int[] RES_ARRAY_125 = new int[]{2130969786};
    public static final int[] RES_ARRAY_126 = new int[]{16842754, 16842994, 16843087};
    /**
     * 26 entries, 2130969614 to 2130969641 with 2130969636 and 2130969638 absent. Subtracting
     * 2130969614 gives the right position only up to index 21; after that, 2130969637 sits at 22
     * and 2130969641 at 25.
     */
    public static final int[] RES_ARRAY_127 = new int[]{2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969637, 2130969639, 2130969640, 2130969641};
    public static final int[] RES_ARRAY_128 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969061, 2130969070, 2130969646, 2130969701};
    public static final int[] RES_ARRAY_129 = new int[]{2130969696};
    /**
     * 67 entries, positions 0 to 66, made up of seven ids below 16843099 followed by runs of
     * larger ids with gaps between the runs, such as 2130968700 followed by 2130968889.
     */
    public static final int[] RES_ARRAY_130 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968989, 2130968990, 2130968993, 2130969084, 2130969085, 2130969086, 2130969087, 2130969092, 2130969093, 2130969094, 2130969095, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969442, 2130969443, 2130969444, 2130969462, 2130969463, 2130969464, 2130969516, 2130969524, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969599, 2130969600, 2130969601};
    public static final int[] RES_ARRAY_131 = new int[]{16842804, 2130968977, 2130968978};
    /**
     * 30 entries, positions 0 to 29. The run 2130968861 to 2130968866 sits at indices 5 to 10 here
     * but at 3 to 8 in RES_ARRAY_1, because two extra ids come before it here.
     */
    public static final int[] RES_ARRAY_132 = new int[]{16842927, 16843072, 2130968708, 2130968798, 2130968799, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130969268, 2130969270, 2130969320, 2130969330, 2130969393, 2130969394, 2130969449, 2130969594, 2130969596, 2130969597, 2130969733, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969744, 2130969745};
    public static final int[] RES_ARRAY_133 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968656};
    public static final int[] RES_ARRAY_134 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969773};
    public static final int[] RES_ARRAY_135 = new int[]{16842960, 2130968646, 2130968854, 2130968855, 2130968957, 2130969176, 2130969383, 2130969432, 2130969568, 2130969774, 2130969776};
    public static final int[] RES_ARRAY_136 = new int[]{2130968858, 2130969486, 2130969487, 2130969488, 2130969489};
    public static final int[] RES_ARRAY_137 = new int[]{16842752, 16842970, 2130969418, 2130969421, 2130969711};
    public static final int[] RES_ARRAY_138 = new int[]{16842964, 2130968656, 2130968657};
    /**
     * The single id 16842948 is at index 0 here and in RES_ARRAY_38, RES_ARRAY_39, RES_ARRAY_41,
     * RES_ARRAY_66 and RES_ARRAY_110, but at index 1 in RES_ARRAY_67.
     */
    public static final int[] RES_ARRAY_139 = new int[]{16842948};
    /**
     * Three ids, positions 0 to 2. 16842960 leads here as it does in RES_ARRAY_120 and
     * RES_ARRAY_135, while 16842994 is at index 1 here but at index 0 in RES_ARRAY_7.
     */
    public static final int[] RES_ARRAY_140 = new int[]{16842960, 16842994, 16842995};
}
