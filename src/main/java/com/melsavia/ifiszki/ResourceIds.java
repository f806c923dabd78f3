package com.melsavia.ifiszki;

// View id resource identifiers.
public final class ResourceIds {
/**
 * As in the other id tables, these fields are mutable statics, not constants, so they cannot be
 * switch case labels and a reassignment is seen by every reader. The first 198 fields hold literal
 * numbers whose high half is 0x7F0C; for example, 2131492975 is 0x7F0C006F, entry index 111.
 */
public static int resource001 = 2131492975;
public static int resource002 = 2131492976;
public static int resource003 = 2131493029;
public static int resource004 = 2131493112;
public static int resource005 = 2131493115;
/**
 * Field order does not follow value order: resource005 is 2131493115 but resource006 drops to
 * 2131492919, and neighbours elsewhere jump both up and down. Nothing may rely on a higher field
 * number meaning a higher id. A range check between two fields' values does not select a
 * contiguous run of fields.
 */
public static int resource006 = 2131492919;
public static int resource007 = 2131492930;
public static int resource008 = 2131492876;
public static int resource009 = 2131492877;
public static int resource010 = 2131492965;
public static int resource011 = 2131492923;
public static int resource012 = 2131492908;
public static int resource013 = 2131492899;
public static int resource014 = 2131492900;
public static int resource015 = 2131492901;
public static int resource016 = 2131492958;
public static int resource017 = 2131492937;
public static int resource018 = 2131492938;
public static int resource019 = 2131492873;
public static int resource020 = 2131492948;
public static int resource021 = 2131493050;
public static int resource022 = 2131492892;
public static int resource023 = 2131492922;
public static int resource024 = 2131492868;
public static int resource025 = 2131493010;
public static int resource026 = 2131493099;
public static int resource027 = 2131493100;
public static int resource028 = 2131493101;
public static int resource029 = 2131493102;
public static int resource030 = 2131493103;
public static int resource031 = 2131493086;
public static int resource032 = 2131493066;
public static int resource033 = 2131492968;
public static int resource034 = 2131492969;
public static int resource035 = 2131492970;
public static int resource036 = 2131492971;
public static int resource037 = 2131492972;
public static int resource038 = 2131493067;
public static int resource039 = 2131493034;
public static int resource040 = 2131493011;
public static int resource041 = 2131492990;
public static int resource042 = 2131493054;
public static int resource043 = 2131493052;
public static int resource044 = 2131492994;
public static int resource045 = 2131493089;
public static int resource046 = 2131493084;
public static int resource047 = 2131493088;
public static int resource048 = 2131493091;
public static int resource049 = 2131493076;
public static int resource050 = 2131493087;
public static int resource051 = 2131492995;
public static int resource052 = 2131492991;
public static int resource053 = 2131493094;
public static int resource054 = 2131493082;
public static int resource055 = 2131492993;
public static int resource056 = 2131493083;
public static int resource057 = 2131493093;
public static int resource058 = 2131493085;
public static int resource059 = 2131493035;
public static int resource060 = 2131492888;
public static int resource061 = 2131492893;
public static int resource062 = 2131492894;
public static int resource063 = 2131492895;
/**
 * resource064, 2131492864 or 0x7F0C0000, is the smallest literal in this table, entry index 0.
 */
public static int resource064 = 2131492864;
public static int resource065 = 2131492910;
public static int resource066 = 2131493025;
public static int resource067 = 2131493023;
public static int resource068 = 2131492988;
public static int resource069 = 2131493024;
public static int resource070 = 2131493026;
public static int resource071 = 2131493096;
public static int resource072 = 2131492902;
public static int resource073 = 2131493063;
public static int resource074 = 2131492874;
public static int resource075 = 2131492931;
public static int resource076 = 2131493057;
public static int resource077 = 2131493056;
public static int resource078 = 2131493049;
public static int resource079 = 2131492896;
public static int resource080 = 2131492897;
public static int resource081 = 2131492914;
public static int resource082 = 2131492977;
public static int resource083 = 2131492992;
public static int resource084 = 2131492932;
public static int resource085 = 2131492980;
public static int resource086 = 2131493007;
public static int resource087 = 2131493009;
public static int resource088 = 2131493005;
public static int resource089 = 2131493003;
public static int resource090 = 2131493028;
public static int resource091 = 2131493068;
public static int resource092 = 2131492925;
public static int resource093 = 2131492952;
public static int resource094 = 2131493065;
public static int resource095 = 2131492935;
public static int resource096 = 2131492934;
public static int resource097 = 2131492920;
public static int resource098 = 2131492929;
public static int resource099 = 2131493104;
public static int resource100 = 2131493027;
public static int resource101 = 2131492928;
public static int resource102 = 2131492921;
public static int resource103 = 2131492933;
public static int resource104 = 2131493133;
public static int resource105 = 2131493090;
public static int resource106 = 2131493122;
public static int resource107 = 2131493123;
public static int resource108 = 2131493000;
public static int resource109 = 2131493137;
public static int resource110 = 2131492903;
public static int resource111 = 2131492904;
public static int resource112 = 2131492905;
public static int resource113 = 2131492906;
public static int resource114 = 2131492999;
public static int resource115 = 2131492996;
public static int resource116 = 2131492998;
public static int resource117 = 2131492997;
public static int resource118 = 2131492882;
public static int resource119 = 2131492883;
public static int resource120 = 2131492878;
public static int resource121 = 2131492870;
public static int resource122 = 2131493053;
public static int resource123 = 2131493016;
public static int resource124 = 2131493015;
public static int resource125 = 2131493012;
public static int resource126 = 2131493014;
public static int resource127 = 2131493013;
public static int resource128 = 2131492959;
public static int resource129 = 2131493018;
public static int resource130 = 2131493058;
public static int resource131 = 2131493055;
public static int resource132 = 2131493124;
public static int resource133 = 2131493125;
public static int resource134 = 2131492912;
public static int resource135 = 2131492950;
public static int resource136 = 2131492949;
public static int resource137 = 2131492951;
public static int resource138 = 2131492939;
public static int resource139 = 2131492981;
public static int resource140 = 2131492875;
public static int resource141 = 2131492963;
public static int resource142 = 2131492898;
public static int resource143 = 2131492983;
public static int resource144 = 2131493040;
public static int resource145 = 2131493042;
public static int resource146 = 2131493041;
public static int resource147 = 2131493043;
public static int resource148 = 2131493045;
public static int resource149 = 2131493046;
public static int resource150 = 2131493044;
public static int resource151 = 2131492890;
public static int resource152 = 2131493051;
public static int resource153 = 2131493031;
public static int resource154 = 2131493032;
public static int resource155 = 2131493062;
public static int resource156 = 2131492907;
/**
 * resource157, 2131493140, is the largest literal, entry index 276. All literal values therefore
 * fall within 0x7F0C0000 to 0x7F0C0114. Since 198 literals sit in a span of 277 index values, not
 * every index in that span appears here.
 */
public static int resource157 = 2131493140;
public static int resource158 = 2131492865;
public static int resource159 = 2131492879;
public static int resource160 = 2131493132;
public static int resource161 = 2131492911;
public static int resource162 = 2131492978;
public static int resource163 = 2131492979;
public static int resource164 = 2131493022;
public static int resource165 = 2131493047;
public static int resource166 = 2131493017;
public static int resource167 = 2131493038;
public static int resource168 = 2131493020;
public static int resource169 = 2131493037;
public static int resource170 = 2131493060;
public static int resource171 = 2131493059;
public static int resource172 = 2131493019;
public static int resource173 = 2131493021;
public static int resource174 = 2131492945;
public static int resource175 = 2131493001;
public static int resource176 = 2131493069;
public static int resource177 = 2131492984;
public static int resource178 = 2131493136;
public static int resource179 = 2131492944;
public static int resource180 = 2131492884;
public static int resource181 = 2131492962;
public static int resource182 = 2131493039;
public static int resource183 = 2131493126;
public static int resource184 = 2131493127;
public static int resource185 = 2131493128;
public static int resource186 = 2131493129;
public static int resource187 = 2131493130;
public static int resource188 = 2131493098;
public static int resource189 = 2131493033;
public static int resource190 = 2131492940;
public static int resource191 = 2131492960;
public static int resource192 = 2131492961;
public static int resource193 = 2131492953;
public static int resource194 = 2131492947;
public static int resource195 = 2131492982;
public static int resource196 = 2131492885;
public static int resource197 = 2131492880;
public static int resource198 = 2131492927;
/**
 * From here on each field is initialised from an R.id field instead of a literal. The int is
 * copied once, when this class is initialised, so these fields take whatever value the R.id field
 * holds at that moment. The literals above are fixed numbers and never follow any change to the
 * R.id values. A field moved between the two groups changes which of these behaviours applies to
 * it.
 */
public static int resource199 = R.id.age_section_header;
public static int resource200 = R.id.age_section_text;
public static int resource201 = R.id.backgroun_thumbnail;
public static int resource202 = R.id.btn_holder;
public static int resource203 = R.id.btn_like_thumbnail;
public static int resource204 = R.id.btn_dislike_thumbnail;
public static int resource205 = R.id.image_thumbnail;
public static int resource206 = R.id.thumbnail_target;
public static int resource207 = R.id.view_container;
public static int resource208 = R.id.categories_list_container;
public static int resource209 = R.id.date_picker_layout;
public static int resource210 = R.id.edittext;
public static int resource211 = R.id.text_layout;
public static int resource212 = R.id.answer_icon;
public static int resource213 = R.id.answer_text_titlelabel;
public static int resource214 = R.id.score_text_titlelabel;
public static int resource215 = R.id.score_text_subtitle;
public static int resource216 = R.id.scorescreen_list;
public static int resource217 = R.id.zoomable_icon;
public static int resource218 = R.id.zoomable_icon_description;
public static int resource219 = R.id.zoomable_icon_super_background;
public static int resource220 = R.id.description_separator;
public static int resource221 = R.id.answer_result;
public static int resource222 = R.id.output;
public static int resource223 = R.id.title_layout;
public static int resource224 = R.id.view_counter;
public static int resource225 = R.id.mmath_values_in_question_text;
public static int resource226 = R.id.answer_name;
public static int resource227 = R.id.input_answer_text_secondline_container_left_pointer;
public static int resource228 = R.id.input_answer_text_secondline_container_secondline_text;
public static int resource229 = R.id.input_answer_text_secondline_container;
public static int resource230 = R.id.input_answer_text_center_container;
public static int resource231 = R.id.input_answer_text_secondline_container_right_pointer;
public static int resource232 = R.id.mmath_values_in_entered_answer_text;
public static int resource233 = R.id.answer_images_in_entered;
public static int resource234 = R.id.multy_text_answer_small_multy_container;
public static int resource235 = R.id.multy_text_answer_small;
public static int resource236 = R.id.multy_text_answer_left_pointer;
public static int resource237 = R.id.multy_text_answer_left_pointer_small;
public static int resource238 = R.id.multy_text_answer_right_pointer;
public static int resource239 = R.id.multy_text_answer_right_pointer_small;
public static int resource240 = R.id.multy_text_answer;
public static int resource241 = R.id.multy_text_answer_small_multy;
public static int resource242 = R.id.multy_text_answer_small_padding;
public static int resource243 = R.id.multy_text_answer_small_right;
public static int resource244 = R.id.multy_text_answer_small_left;
public static int resource245 = R.id.input_answer_fraction_sign;
public static int resource246 = R.id.input_answer_fraction_sign_separator;
public static int resource247 = R.id.input_answer_input_text;
public static int resource248 = R.id.input_answer_number_user_answer_container;
public static int resource249 = R.id.input_answer_input_digit_without_text;
public static int resource250 = R.id.input_answer_input_digit_with_text;
public static int resource251 = R.id.answer_input_answers_exceed;
public static int resource252 = R.id.answer_spaghetti_container;
public static int resource253 = R.id.beans_answer_text;
public static int resource254 = R.id.answer_text_small;
public static int resource255 = R.id.answer_name_text;
public static int resource256 = R.id.answer_spaghetti_with_beans_exceed;
public static int resource257 = R.id.answer_spaghetti_right;
public static int resource258 = R.id.beans_bullet_icon;
public static int resource259 = R.id.text_holder_in_answer;
public static int resource260 = R.id.mmath_values_in_answer_text;
public static int resource261 = R.id.answer_root_answer_text;
public static int resource262 = R.id.answer_content;
public static int resource263 = R.id.answer_buttons_turnright;
public static int resource264 = R.id.answer_questions_in_answer;
public static int resource265 = R.id.answer_roots_strut;
public static int resource266 = R.id.answer_root_under;
public static int resource267 = R.id.answer_root_after;
public static int resource268 = R.id.answer_images_in_answer;
public static int resource269 = R.id.answer_buttons_turnleft;
public static int resource270 = R.id.answer_spaghetti_left;
public static int resource271 = R.id.stack_answer;
public static int resource272 = R.id.stack_answer_small_size;
public static int resource273 = R.id.answer_root_answer;
public static int resource274 = R.id.answer_input_answers;
public static int resource275 = R.id.answer_images;
public static int resource276 = R.id.home_page_container;
public static int resource277 = R.id.home_page_continue_container;
}
