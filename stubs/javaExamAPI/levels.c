/*
 * Stand-in for the engine's level exams: an exam whose questions carry a level number (set by the
 * import's Level column) is played level by level. Level no (from 0) holds the questions of level
 * no + 1 in question order; a level is passed when its wrong and unanswered questions are no more
 * than its rule's maximum wrongs (0 unless set). MTOExamFullLevel lists an exam's levels, the level
 * answer sheet (MTOLevelExamASInterface, built in sheet.c) asks the first questions of one level, as
 * many as its rule chooses (all unless set), and
 * saveExamLevelAnswerHandle records the result of a handed-in level as an MTOExamLevelAnswer.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

static jlong exam_of(const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'exam'",
                "s", id);
}

/* the level numbers (from 1) the exam's questions carry, in order */
static jlong *level_numbers(const char *exam, int *n)
{
    return sqlis(n, "SELECT DISTINCT l.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                    " JOIN disk.prop l ON l.o = e.id AND l.k = 'level' WHERE e.kind = 'question' AND l.v > 0 ORDER BY l.v",
                 "s", exam);
}

/* question numbers of level no (from 0) of the exam */
static jlong *level_nos(const char *exam, jlong no, int *n)
{
    int m;
    jlong *lv = level_numbers(exam, &m), *v;
    if (no < 0 || no >= m) {
        *n = 0;
        v = malloc(sizeof(jlong));
    } else v = sqlis(n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                        " JOIN disk.prop l ON l.o = e.id AND l.k = 'level' AND l.v = ?"
                        " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question' ORDER BY b.v",
                     "si", exam, lv[no]);
    free(lv);
    return v;
}

/* called by sheet.c: the question numbers a level's sheet asks, the first of its chosen count */
jlong *level_question_nos(jlong level, int *n)
{
    char *ex = lgs(L(level), "examid");
    jlong *v = level_nos(ex, lgi(L(level), "no", 0), n);
    jlong k = lgi(L(level), "ruleselectedquestions", *n);
    if (k >= 0 && k < *n) *n = (int) k;
    free(ex);
    return v;
}

/* the chosen count, valid from 1 up to the level's questions */
static void l_selected(ctx_t *c) { ret_i(c, lgi(L(c->h), "ruleselectedquestions", 0)); }

static void l_rule_valid(ctx_t *c)
{
    jlong k = lgi(L(c->h), "ruleselectedquestions", 0);
    ret_i(c, k > 0 && k <= lgi(L(c->h), "questionscount", 0));
}

/* the stored settings of a level (title, rules, durations), made on first use */
static jlong level_ent(const char *exam, jlong no)
{
    jlong r = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'level'", "si", exam, no);
    if (!r) {
        r = ent_new("level");
        lss(E(r), "examid", exam);
        lsi(E(r), "no", no);
    }
    return r;
}

/* level no of the exam as an MTOExamLevel, 0 when the exam has no such level */
static jlong level_obj(const char *exam, jlong no)
{
    int n;
    jlong *nos = level_nos(exam, no, &n);
    jlong h = 0;
    if (n) {
        h = obj_ent("MTOExamLevel", level_ent(exam, no));
        lsi(L(h), "questionscount", n);
        if (!lhas(L(h), "ruleselectedquestions")) lsi(L(h), "ruleselectedquestions", n);
        lsi(L(h), "startquestionno", nos[0]);
    }
    free(nos);
    return h;
}

static int levels_count(const char *exam)
{
    int n;
    free(level_numbers(exam, &n));
    return n;
}

static void m_levels_count(ctx_t *c)
{
    out_i(c, 1, levels_count(S(c, 0)));
    ret_i(c, 0);
}

/* localGetExamLevelHandle(exam, level no, out level): 1 when found */
static void m_level(ctx_t *c)
{
    jlong h = level_obj(S(c, 0), I(c, 1));
    if (h) out_i(c, 2, h);
    ret_i(c, h ? 1 : 0);
}

/* localGetExamFullLevelHandle(exam, out full level): 0 when the exam has levels */
static void m_full_level(ctx_t *c)
{
    int n = levels_count(S(c, 0));
    if (n) {
        jlong h = obj_new("MTOExamFullLevel");
        lss(L(h), "examid", S(c, 0));
        lsi(L(h), "levelscount", n);
        lsi(L(h), "levelsandsectionscount", n);
        out_i(c, 1, h);
    }
    ret_i(c, n ? 0 : -1);
}

static void f_level(ctx_t *c)
{
    char *ex = lgs(L(c->h), "examid");
    jlong h = level_obj(ex, I(c, 0));
    free(ex);
    if (h) out_i(c, c->n - 1, h);
    ret_i(c, h != 0);
}

/* getLevelOrSection(i, out section no, out level, out section): levels only, no sections */
static void f_level_or_section(ctx_t *c)
{
    char *ex = lgs(L(c->h), "examid");
    jlong h = level_obj(ex, I(c, 0));
    free(ex);
    out_i(c, 1, -1);
    if (h) out_i(c, 2, h);
    ret_i(c, h != 0);
}

static void l_question_nos(ctx_t *c)
{
    int n;
    jlong *v = level_question_nos(c->h, &n);
    jint *r = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) r[i] = (jint) v[i];
    ret_ia(c, r, n);
    free(r);
    free(v);
}

/* ---- level answers ---- */

static jlong *level_answers(const char *exam, int recycled, int *n)
{
    return sqlis(n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                    " LEFT JOIN disk.prop r ON r.o = e.id AND r.k = 'recycled' WHERE e.kind = 'levelanswer'"
                    " AND coalesce(r.v, 0) = ? ORDER BY e.id DESC", "si", exam, (jlong) recycled);
}

static void ret_level_answers(ctx_t *c, int recycled)
{
    int n;
    jlong *v = level_answers(S(c, 0), recycled, &n);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOExamLevelAnswer", v[i]);
    ret_ja(c, v, n);
    free(v);
}

static void m_level_answers(ctx_t *c) { ret_level_answers(c, 0); }
static void m_recycled_level_answers(ctx_t *c) { ret_level_answers(c, 1); }

/* the best answer of each level passed: the first pass of each level */
static void m_best_answers(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT min(e.id) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                         " JOIN disk.prop s ON s.o = e.id AND s.k = 'success' AND s.v = 1"
                         " JOIN disk.prop l ON l.o = e.id AND l.k = 'levelno' WHERE e.kind = 'levelanswer'"
                         " GROUP BY l.v ORDER BY l.v", "s", S(c, 0));
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOExamLevelAnswer", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* localGetHighestAnsweredExamLevel(exam, out level): the highest level passed (from 0), -1 when none */
static void m_highest(ctx_t *c)
{
    jlong top = sqli(-1, "SELECT max(l.v) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                         " JOIN disk.prop s ON s.o = e.id AND s.k = 'success' AND s.v = 1"
                         " JOIN disk.prop l ON l.o = e.id AND l.k = 'levelno' WHERE e.kind = 'levelanswer'", "s", S(c, 0));
    out_i(c, 1, top);
    ret_i(c, 0);
}

/* localGetUnhandedInExamLevelAnswer(exam, level no, is test, out answer): the answer of that level
 * and kind not handed in, with its question numbers */
static void m_unhanded(ctx_t *c)
{
    jlong r = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                      " JOIN disk.prop h ON h.o = e.id AND h.k = 'handedin' AND h.v = 0"
                      " JOIN disk.prop l ON l.o = e.id AND l.k = 'levelno' AND l.v = ?"
                      " WHERE e.kind = 'examanswer' AND coalesce((SELECT v FROM disk.prop WHERE o = e.id AND k = 'test'), 0) = ?"
                      " ORDER BY e.id DESC LIMIT 1", "sii", S(c, 0), I(c, 1), (jlong) (I(c, 2) != 0));
    int n;
    jlong *v = r ? level_nos(S(c, 0), I(c, 1), &n) : (n = 0, malloc(sizeof(jlong)));
    jint *nos = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) nos[i] = (jint) v[i];
    out_i(c, 3, r ? obj_ent("MTOExamAnswer", r) : 0);
    ret_ia(c, nos, n);
    free(nos);
    free(v);
}

/* saveExamLevelAnswerHandle(exam answer, level, level answer, out passed): the handed-in level's
 * result, stored with the exam's level answers */
static void m_save_level_answer(ctx_t *c)
{
    jlong a = I(c, 0), lv = I(c, 1), la = I(c, 2);
    jlong wrongs = lgi(L(a), "wrongs", 0), unanswers = lgi(L(a), "unanswers", 0);
    int success = lgi(L(a), "questions", 0) > 0 && wrongs + unanswers <= lgi(L(lv), "rulemaxwrongs", 0);
    char *ex = lgs(L(lv), "examid"), *aid = lgs(L(a), "id");
    jlong no = lgi(L(lv), "no", 0);
    int first = success && !sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop x ON x.o = e.id AND x.k = 'examid' AND x.v = ?"
                                     " JOIN disk.prop s ON s.o = e.id AND s.k = 'success' AND s.v = 1"
                                     " JOIN disk.prop l ON l.o = e.id AND l.k = 'levelno' AND l.v = ? WHERE e.kind = 'levelanswer'",
                                  "si", ex, no);
    jlong r = ent_new("levelanswer");
    lss(E(r), "examid", ex);
    lss(E(r), "answerid", aid);
    lsi(E(r), "levelno", no);
    lsi(E(r), "user", lgi(ST, "account.user", 0));
    lsi(E(r), "maxlevelno", levels_count(ex) - 1);
    lsi(E(r), "success", success);
    lsi(E(r), "newrank", first);
    lsi(E(r), "corrects", lgi(L(a), "corrects", 0));
    lsi(E(r), "wrongs", wrongs);
    lsi(E(r), "unanswers", unanswers);
    lsd(E(r), "score", lgd(L(a), "score", 0));
    lsi(E(r), "duration", lgi(L(a), "duration", 0));
    lsi(E(r), "handedinseconds", lgi(L(a), "endedseconds", 0) ? lgi(L(a), "endedseconds", 0) : now_s());
    if (la) lcopy(E(r), L(la));
    /* the exam answer knows its level, for localGetUnhandedInExamLevelAnswer */
    jlong ae = obj_eid(a) ? obj_eid(a) : lgi(L(a), "__ent", 0);
    if (ae) lsi(E(ae), "levelno", no);
    free(ex);
    free(aid);
    out_i(c, 3, success);
    ret_i(c, 0);
}

/* the passed levels of the copies of published exam ?1 (their level answers e, with u and l the
 * user and level no) */
#define PASSED " FROM disk.ent e JOIN disk.prop u ON u.o = e.id AND u.k = 'user' JOIN disk.prop l ON l.o = e.id AND l.k = 'levelno'" \
               " JOIN disk.prop s ON s.o = e.id AND s.k = 'success' AND s.v = 1 JOIN disk.prop a ON a.o = e.id AND a.k = 'examid'" \
               " JOIN disk.prop x ON x.k = 'id' AND x.v = a.v JOIN disk.ent ex ON ex.id = x.o AND ex.kind = 'exam'" \
               " JOIN disk.prop sv ON sv.o = ex.id AND sv.k = 'serverid' AND sv.v = ?1" \
               " LEFT JOIN disk.prop d ON d.o = e.id AND d.k = 'duration' WHERE e.kind = 'levelanswer' AND u.v <> 0"

/* getLevelExamRankHandle(server id, offset from 0, count, out my rank): the users who passed levels
 * of the exam's copies, the highest level first, then the shortest time over the levels passed */
static void m_level_rank(ctx_t *c)
{
    err_clear(c->h);
    int n;
    jlong *v = sqlis(&n, "SELECT u.v" PASSED " GROUP BY u.v ORDER BY max(l.v) DESC, sum(coalesce(d.v, 0)), u.v", "s", S(c, 0));
    jlong me = lgi(ST, "account.user", 0), mine = obj_new("MTOExamRankUser"), off = I(c, 1) > 0 ? I(c, 1) : 0;
    jlong len = I(c, 2) > 0 ? I(c, 2) : n, *rows = malloc((n + 1) * sizeof(jlong));
    int m = 0;
    for (int i = 0; i < n; i++) {
        jlong u = v[i], h = obj_new("MTOExamRankUser");
        char *uid = lgs(E(u), "userid"), *name = lgs(E(u), "name"), *un = lgs(E(u), "username");
        lss(L(h), "id", uid);
        lss(L(h), "name", *name ? name : un);
        lsi(L(h), "rank", i + 1);
        lsi(L(h), "maxlevelno", sqli(0, "SELECT max(l.v)" PASSED " AND u.v = ?2", "si", S(c, 0), u));
        lsi(L(h), "duration", sqli(0, "SELECT sum(coalesce(d.v, 0))" PASSED " AND u.v = ?2", "si", S(c, 0), u));
        free(uid);
        free(name);
        free(un);
        if (u == me) mine = h;
        if (i >= off && m < len) rows[m++] = h;
    }
    out_i(c, 3, mine);
    ret_ja(c, rows, m);
    free(rows);
    free(v);
}
#undef PASSED

/* ---- the level sheet's interface ---- */

static void i_exam(ctx_t *c)
{
    char *ex = lgs(L(lgi(L(c->h), "arg1", 0)), "examid");
    jlong e = exam_of(ex);
    free(ex);
    ret_i(c, e ? obj_ent("MTOExam", e) : 0);
}

/* the level the sheet was made with; a sheet made with question numbers has none */
static void i_level(ctx_t *c) { ret_i(c, lgi(L(c->h), "arg2.level", 0)); }

/* initialise(manager, answer, level) */
static void i_init(ctx_t *c)
{
    jlong h = c->h ? c->h : obj_new("MTOLevelExamASInterface");
    lsi(L(h), "arg0", I(c, 0));
    lsi(L(h), "arg1", I(c, 1));
    lsi(L(h), "arg2.level", I(c, 2));
    set_self(c, h);
}

/* ---- one level edited in place (EditOneLevelActivity): an MTOEditExamOneLevel holding the level's
 * title (as its section title) and descriptions as its one item; saving writes them back to the
 * level's stored settings, where the level sheet's rules page reads them ---- */

/* localGetEditExamOneLevelHandle(exam id, level no, out container): 1 found */
static void m_edit_level(ctx_t *c)
{
    const char *ex = S(c, 0);
    jlong no = I(c, 1);
    if (no < 0 || no >= levels_count(ex)) { ret_i(c, 0); return; }
    jlong r = level_ent(ex, no), h = obj_new("MTOEditExamOneLevel"), item = obj_new("MTOEditExamItem");
    char *t = lgs(E(r), "leveltitle"), *sid = lgs(E(exam_of(ex)), "serverid");
    lss(L(h), "examid", ex);
    lss(L(h), "serverid", sid);
    lsi(L(h), "levelno", no);
    lss(L(h), "leveltitle", t);
    lsi(L(h), "level", r);
    sqlx("INSERT INTO main.prop(o, k, v) SELECT ?, k, v FROM disk.prop WHERE o = ? AND k GLOB 'desc.*'", "ii", item, r);
    lss(L(item), "sectiontitle", t);
    lsb(L(h), "items", &item, (int) sizeof item);
    free(t);
    free(sid);
    out_i(c, 2, h);
    ret_i(c, 1);
}

static jlong edit_level_item(jlong h)
{
    int len;
    jlong *v = lgb(L(h), "items", &len), item = v && len >= (int) sizeof(jlong) ? v[0] : 0;
    free(v);
    return item;
}

static void o_level_item(ctx_t *c) { ret_i(c, I(c, 0) == 0 ? edit_level_item(c->h) : 0); }

/* updateEditExamOneLevelHandle(container, out result): the item's title and descriptions become the level's */
static void m_update_edit_level(ctx_t *c)
{
    err_clear(c->h);
    jlong h = I(c, 0), r = lgi(L(h), "level", 0), item = edit_level_item(h);
    char *ex = lgs(L(h), "examid");
    jlong e = exam_of(ex);
    free(ex);
    if (!e || !r || !item) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -1);
        return;
    }
    char *t = lgs(L(item), "sectiontitle");
    lss(E(r), "leveltitle", t);
    lss(L(h), "leveltitle", t);
    free(t);
    sqlx("DELETE FROM disk.prop WHERE o = ? AND k GLOB 'desc.*'", "i", r);
    sqlx("INSERT INTO disk.prop(o, k, v) SELECT ?, k, v FROM main.prop WHERE o = ? AND k GLOB 'desc.*'", "ii", r, item);
    lsi(E(e), "modifiedseconds", now_s());
    lsi(L(item), "modified", 0);
    lsi(L(h), "modified", 0);
    out_i(c, 1, 0);
    ret_i(c, 0);
}

/* localUpdateExamAllLevelsRule(exam id, answer mode, level duration, question duration, rank mode):
 * every level of the exam takes them, as a level's rule screen applies its defaults */
static void m_all_levels_rule(ctx_t *c)
{
    err_clear(c->h);
    const char *ex = S(c, 0);
    if (!exam_of(ex)) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -1);
        return;
    }
    static const char *const keys[] = {"answermode", "levelduration", "questionduration", "rankmode"};
    for (int i = 0, n = levels_count(ex); i < n; i++) {
        jlong r = level_ent(ex, i);
        for (int k = 0; k < 4; k++) lsi(E(r), keys[k], I(c, k + 1));
    }
    ret_i(c, 0);
}

const hdef_t levels_h[] = {
    {"MTOExamManager.localGetExamLevelsCount", m_levels_count},
    {"MTOExamManager.localGetExamLevelHandle", m_level},
    {"MTOExamManager.localGetExamFullLevelHandle", m_full_level},
    {"MTOExamManager.localGetExamLevelAnswerHandles", m_level_answers},
    {"MTOExamManager.localGetExamLevelRecycleAnswerHandles", m_recycled_level_answers},
    {"MTOExamManager.localGetExamLevelBestAnswerHandles", m_best_answers},
    {"MTOExamManager.localGetHighestAnsweredExamLevel", m_highest},
    {"MTOExamManager.localGetUnhandedInExamLevelAnswer", m_unhanded},
    {"MTOExamManager.saveExamLevelAnswerHandle", m_save_level_answer},
    {"MTOExamManager.getLevelExamRankHandle", m_level_rank},
    {"MTOExamFullLevel.getLevelHandle", f_level},
    {"MTOExamFullLevel.getLevelOrSection", f_level_or_section},
    {"MTOExamLevel.genLevelQuestionNoes", l_question_nos},
    {"MTOExamLevel.selectedQuestionsCount", l_selected},
    {"MTOExamLevel.ruleIsValid", l_rule_valid},
    {"MTOLevelExamASInterface.initialise", i_init},
    {"MTOLevelExamASInterface.examHandle", i_exam},
    {"MTOLevelExamASInterface.examLevelHandle", i_level},
    {"MTOExamManager.localGetEditExamOneLevelHandle", m_edit_level},
    {"MTOExamManager.updateEditExamOneLevelHandle", m_update_edit_level},
    {"MTOExamManager.localUpdateExamAllLevelsRule", m_all_levels_rule},
    {"MTOEditExamOneLevel.getItemHandle", o_level_item},
    {NULL, NULL}
};
