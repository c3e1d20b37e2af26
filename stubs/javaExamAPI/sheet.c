/*
 * Stand-in for the engine's question model and answer sheets: edited exam items (MTOEditExam,
 * MTOEditExamItem: description slots, options, correct answers) saved as the exam's questions,
 * the questions themselves (MTOQuestion) marking an answer right or wrong into an
 * MTOQuestionAnswer, per-question flags (wrong, favourite, mastered, noted), and answer sheets
 * (MTOAnswerSheetManager) over one exam or the questions asked of it, one level of it (levels.c)
 * or questions of several exams (MTOMultiExamASInterface), that page one question at a time
 * (all, or the right, wrong or unanswered ones a filter keeps), keep time, count
 * right/wrong/unanswered, score and store the hand-in and log it (stats.c). Question numbers
 * start at 1, option numbers at 1 (the editor's numbering).
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include "mto.h"

/* ---- int lists kept as blobs ---- */

static jint *ints(loc_t l, const char *k, int *n)
{
    int len;
    jint *v = lgb(l, k, &len);
    *n = len / (int) sizeof(jint);
    if (!v) v = malloc(sizeof(jint));
    return v;
}

static void set_ints(loc_t l, const char *k, const jint *v, int n) { lsb(l, k, v, n * (int) sizeof(jint)); }

jlong *longs(loc_t l, const char *k, int *n)
{
    int len;
    jlong *v = lgb(l, k, &len);
    *n = len / (int) sizeof(jlong);
    if (!v) v = malloc(sizeof(jlong));
    return v;
}

void set_longs(loc_t l, const char *k, const jlong *v, int n) { lsb(l, k, v, n * (int) sizeof(jlong)); }

/* strings kept as NUL-separated blobs */
static char **strs(loc_t l, const char *k, int *n)
{
    int len;
    char *b = lgb(l, k, &len);
    *n = 0;
    for (int i = 0; i < len; i++) *n += b[i] == 0;
    char **v = malloc((*n + 1) * sizeof(char *));
    char *q = b;
    for (int i = 0; i < *n; i++) { v[i] = xstrdup(q); q += strlen(q) + 1; }
    free(b);
    return v;
}

static void set_strs(loc_t l, const char *k, char **v, int n)
{
    int len = 0;
    for (int i = 0; i < n; i++) len += strlen(v[i]) + 1;
    char *b = malloc(len + 1), *q = b;
    for (int i = 0; i < n; i++) q = stpcpy(q, v[i]) + 1;
    lsb(l, k, b, len);
    free(b);
}

/* ---- description slots: <fam>.n, <fam>.<i> text, <fam>.<i>.t type ---- */

static void slot_key(char *k, const char *fam, int i, int type)
{
    sprintf(k, type ? "%s.%d.t" : "%s.%d", fam, i);
}

static void slot_move(loc_t l, const char *fam, int from, int to)
{
    char a[96], b[96];
    slot_key(a, fam, from, 0);
    slot_key(b, fam, to, 0);
    char *t = lgs(l, a);
    lss(l, b, t);
    free(t);
    slot_key(a, fam, from, 1);
    slot_key(b, fam, to, 1);
    lsi(l, b, lgi(l, a, 0));
}

static void slot_set(loc_t l, const char *fam, int no, jlong type, const char *text)
{
    char k[96];
    slot_key(k, fam, no, 0);
    lss(l, k, text);
    slot_key(k, fam, no, 1);
    lsi(l, k, type);
}

static int slot_count(loc_t l, const char *fam)
{
    char k[96];
    sprintf(k, "%s.n", fam);
    return (int) lgi(l, k, 0);
}

static void slot_set_count(loc_t l, const char *fam, int n)
{
    char k[96];
    sprintf(k, "%s.n", fam);
    lsi(l, k, n);
}

static void slot_insert(loc_t l, const char *fam, int no, jlong type, const char *text)
{
    int n = slot_count(l, fam);
    if (no < 0) no = 0;
    if (no > n) no = n;
    for (int i = n - 1; i >= no; i--) slot_move(l, fam, i, i + 1);
    slot_set(l, fam, no, type, text);
    slot_set_count(l, fam, n + 1);
}

static void slot_update(loc_t l, const char *fam, int no, jlong type, const char *text, int keep_type)
{
    int n = slot_count(l, fam);
    char k[96];
    if (keep_type) {
        slot_key(k, fam, no, 1);
        type = lgi(l, k, 0);
    }
    slot_set(l, fam, no, type, text);
    if (no >= n) slot_set_count(l, fam, no + 1);
}

static void slot_delete(loc_t l, const char *fam, int no)
{
    int n = slot_count(l, fam);
    if (no < 0 || no >= n) return;
    for (int i = no; i < n - 1; i++) slot_move(l, fam, i + 1, i);
    char k[96];
    slot_key(k, fam, n - 1, 0);
    ldel(l, k);
    slot_key(k, fam, n - 1, 1);
    ldel(l, k);
    slot_set_count(l, fam, n - 1);
}

static int slot_empty(loc_t l, const char *fam, int no)
{
    char k[96];
    if (no >= 0) {
        slot_key(k, fam, no, 0);
        char *t = lgs(l, k);
        int e = !*t;
        free(t);
        return e;
    }
    int n = slot_count(l, fam);
    for (int i = 0; i < n; i++) if (!slot_empty(l, fam, i)) return 0;
    return 1;
}

/* the family named by the method ("getOptionDesc" -> opt.<option>) and the index of the slot argument */
static int family(ctx_t *c, char *fam)
{
    const char *nm = c->m->name;
    if (strstr(nm, "MainDesc")) { strcpy(fam, "main"); return 0; }
    if (strstr(nm, "ExplanationDesc")) { strcpy(fam, "expl"); return 0; }
    if (strstr(nm, "OptionDesc")) { sprintf(fam, "opt.%lld", (long long) I(c, 0)); return 1; }
    if (strstr(nm, "MatchingDesc")) { sprintf(fam, "match.%lld", (long long) I(c, 0)); return 1; }
    strcpy(fam, "desc");
    return 0;
}

static void d_get(ctx_t *c)
{
    char fam[64], k[96];
    int a = family(c, fam), no = (int) I(c, a);
    if (no >= slot_count(L(c->h), fam)) { ret_i(c, 0); return; }
    slot_key(k, fam, no, 1);
    out_i(c, a + 1, lgi(L(c->h), k, 0));
    slot_key(k, fam, no, 0);
    char *t = lgs(L(c->h), k);
    out_s(c, a + 2, t);
    free(t);
    ret_i(c, 1);
}

static void d_insert(ctx_t *c)
{
    char fam[64];
    int a = family(c, fam);
    slot_insert(L(c->h), fam, (int) I(c, a), I(c, a + 1), S(c, a + 2));
    lsi(L(c->h), "modified", 1);
}

static void d_update(ctx_t *c)
{
    char fam[64];
    int a = family(c, fam);
    slot_update(L(c->h), fam, (int) I(c, a), I(c, a + 1), S(c, a + 2), 0);
    lsi(L(c->h), "modified", 1);
}

static void d_change_type(ctx_t *c)
{
    char fam[64], k[96];
    int a = family(c, fam);
    slot_key(k, fam, (int) I(c, a), 1);
    lsi(L(c->h), k, I(c, a + 1));
}

static void d_image_size(ctx_t *c)
{
    char fam[64], k[112];
    int a = family(c, fam);
    sprintf(k, "%s.%lld.%s", fam, (long long) I(c, a), strstr(c->m->name, "Height") ? "h" : "w");
    lsd(L(c->h), k, F(c, a + 1));
}

static void d_delete(ctx_t *c)
{
    char fam[64];
    int a = family(c, fam);
    slot_delete(L(c->h), fam, (int) I(c, a));
    lsi(L(c->h), "modified", 1);
}

/* descIsEmpty()/descNoIsEmpty(no), optionDescIsEmpty()/optionDescNoIsEmpty(option, no), ... */
static void d_is_empty(ctx_t *c)
{
    const char *nm = c->m->name;
    char fam[64];
    int opt = !strncmp(nm, "option", 6), match = !strncmp(nm, "matching", 8);
    if (!strncmp(nm, "main", 4)) strcpy(fam, "main");
    else if (!strncmp(nm, "explanation", 11)) strcpy(fam, "expl");
    else strcpy(fam, "desc");
    if ((opt || match) && c->n == 0) {
        int n = (int) lgi(L(c->h), opt ? "optioncount" : "matchingcount", 0);
        for (int o = 1; o <= n; o++) {
            sprintf(fam, opt ? "opt.%d" : "match.%d", o);
            if (slot_empty(L(c->h), fam, -1)) { ret_i(c, 1); return; }
        }
        ret_i(c, 0);
        return;
    }
    if (opt || match) {
        sprintf(fam, opt ? "opt.%lld" : "match.%lld", (long long) I(c, 0));
        ret_i(c, slot_empty(L(c->h), fam, (int) I(c, 1)));
        return;
    }
    ret_i(c, slot_empty(L(c->h), fam, c->n ? (int) I(c, 0) : -1));
}

/* ---- correct answers of an item ---- */

static void add_score(loc_t l, double s, int replace)
{
    lsd(l, "score", replace ? s : lgd(l, "score", 0) + s);
}

static void i_single(ctx_t *c)
{
    jint v = (jint) I(c, 0);
    set_ints(L(c->h), "ans.choice", &v, 1);
    add_score(L(c->h), F(c, 1), 1);
}

static void i_multi(ctx_t *c)
{
    int n;
    jint *v = IA(c, 0, &n);
    set_ints(L(c->h), "ans.choice", v, n);
    free(v);
    add_score(L(c->h), F(c, 1), 1);
}

static void i_part_score(ctx_t *c) { lsd(L(c->h), "partscore", F(c, 0)); }

static void i_tf(ctx_t *c)
{
    lsi(L(c->h), "ans.tf", I(c, 0) ? 1 : 0);
    add_score(L(c->h), F(c, 1), 1);
}

static void i_list_add(ctx_t *c, const char *k)
{
    int n;
    char **v = strs(L(c->h), k, &n);
    v = realloc(v, (n + 2) * sizeof(char *));
    char num[24];
    if (c->at[0] == 'S') v[n] = xstrdup(S(c, 0));
    else { sprintf(num, "%lld", (long long) I(c, 0)); v[n] = xstrdup(num); }
    set_strs(L(c->h), k, v, n + 1);
    free_ss(v, n + 1);
    add_score(L(c->h), F(c, 1), 0);
}

static void i_fill(ctx_t *c) { i_list_add(c, "ans.fill"); }
static void i_match(ctx_t *c) { i_list_add(c, "ans.match"); }

static void i_get_single(ctx_t *c)
{
    int n;
    jint *v = ints(L(c->h), "ans.choice", &n);
    if (n) { out_i(c, 0, v[0]); out_d(c, 1, lgd(L(c->h), "score", 0)); }
    ret_i(c, n ? 1 : 0);
    free(v);
}

static void i_get_multi_score(ctx_t *c)
{
    int has = lhas(L(c->h), "ans.choice");
    out_d(c, 0, lgd(L(c->h), "score", 0));
    ret_i(c, has);
}

static void i_get_part_score(ctx_t *c)
{
    int has = lhas(L(c->h), "partscore");
    out_d(c, 0, lgd(L(c->h), "partscore", 0));
    ret_i(c, has);
}

static void i_get_multi(ctx_t *c)
{
    int n;
    jint *v = ints(L(c->h), "ans.choice", &n);
    ret_ia(c, v, n);
    free(v);
}

static void i_get_tf(ctx_t *c)
{
    int has = lhas(L(c->h), "ans.tf");
    out_i(c, 0, lgi(L(c->h), "ans.tf", 0));
    out_d(c, 1, lgd(L(c->h), "score", 0));
    ret_i(c, has);
}

static void i_get_list(ctx_t *c, const char *k)
{
    int n, i = (int) I(c, 0);
    char **v = strs(L(c->h), k, &n);
    double s = lgd(L(c->h), "score", 0);
    if (i >= 0 && i < n) {
        if (c->oh[1] == 's') out_s(c, 1, v[i]);
        else out_i(c, 1, atoll(v[i]));
        out_d(c, 2, n ? s / n : 0);
    }
    ret_i(c, i >= 0 && i < n);
    free_ss(v, n);
}

static void i_get_fill(ctx_t *c) { i_get_list(c, "ans.fill"); }
static void i_get_match(ctx_t *c) { i_get_list(c, "ans.match"); }

static void i_clear(ctx_t *c)
{
    sqlx("DELETE FROM main.prop WHERE o = ? AND (k LIKE 'ans.%' OR k IN ('score', 'partscore'))", "i", c->h);
}

static void i_answer_empty(ctx_t *c)
{
    ret_i(c, !lhas(L(c->h), "ans.choice") && !lhas(L(c->h), "ans.tf") && !lhas(L(c->h), "ans.fill") && !lhas(L(c->h), "ans.match"));
}

static void i_options(ctx_t *c) { ret_i(c, lgi(L(c->h), "optioncount", 0)); }
static void i_matchings(ctx_t *c) { ret_i(c, lgi(L(c->h), "matchingcount", 0)); }
static void i_is_valid(ctx_t *c)
{
    ret_i(c, lgi(L(c->h), "section", 0) || (!slot_empty(L(c->h), "desc", -1) || !slot_empty(L(c->h), "main", -1)));
}

/* ---- the edited exam's item list ---- */

static void x_new_item(ctx_t *c, int section)
{
    jlong h = obj_new("MTOEditExamItem");
    lsi(L(h), "section", section);
    ret_i(c, h);
}

static void x_new_question(ctx_t *c) { x_new_item(c, 0); }
static void x_new_section(ctx_t *c) { x_new_item(c, 1); }

/* puts item into the long list k at pos (replacing the one there when replace); its position */
int longs_put(loc_t l, const char *k, int pos, jlong item, int replace)
{
    int n;
    jlong *v = longs(l, k, &n);
    if (pos < 0) pos = 0;
    if (pos > n) pos = n;
    if (replace && pos < n) v[pos] = item;
    else {
        v = realloc(v, (n + 1) * sizeof(jlong));
        memmove(v + pos + 1, v + pos, (n - pos) * sizeof(jlong));
        v[pos] = item;
        n++;
    }
    set_longs(l, k, v, n);
    free(v);
    return pos;
}

/* removes the entry at i from the long list k; whether there was one */
int longs_remove(loc_t l, const char *k, int i)
{
    int n;
    jlong *v = longs(l, k, &n);
    int ok = i >= 0 && i < n;
    if (ok) {
        memmove(v + i, v + i + 1, (n - i - 1) * sizeof(jlong));
        set_longs(l, k, v, n - 1);
    }
    free(v);
    return ok;
}

static int x_put(ctx_t *c, int pos, jlong item, int replace) { return longs_put(L(c->h), "items", pos, item, replace); }

/* number of the item at position p among the items of its kind (questions or sections), from 0 */
static int x_kind_index(jlong h, int p)
{
    int n, k = 0;
    jlong *v = longs(L(h), "items", &n);
    if (p >= 0 && p < n) {
        jlong s = lgi(L(v[p]), "section", 0);
        for (int i = 0; i < p; i++) k += lgi(L(v[i]), "section", 0) == s;
    }
    free(v);
    return k;
}

/* the out-parameter of addItem/insertItem*: the new item's number among its kind */
static void x_add(ctx_t *c)
{
    int n;
    free(longs(L(c->h), "items", &n));
    out_i(c, 1, x_kind_index(c->h, x_put(c, n, I(c, 0), 0)));
}

static void x_insert_before(ctx_t *c) { out_i(c, 2, x_kind_index(c->h, x_put(c, (int) I(c, 0), I(c, 1), 0))); }
static void x_insert_after(ctx_t *c) { out_i(c, 2, x_kind_index(c->h, x_put(c, (int) I(c, 0) + 1, I(c, 1), 0))); }
static void x_update(ctx_t *c) { x_put(c, (int) I(c, 1), I(c, 0), 1); }

static void x_remove(ctx_t *c) { longs_remove(L(c->h), "items", (int) I(c, 0)); }

static void x_item(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = longs(L(c->h), "items", &n);
    ret_i(c, i >= 0 && i < n ? v[i] : 0);
    free(v);
}

/* counts of questions (q=1) or sections (q=0) */
static int x_count(jlong h, int q)
{
    int n, k = 0;
    jlong *v = longs(L(h), "items", &n);
    for (int i = 0; i < n; i++) k += (lgi(L(v[i]), "section", 0) == 0) == q;
    free(v);
    return k;
}

static void x_questions(ctx_t *c)
{
    ret_i(c, lhas(L(c->h), "items") ? x_count(c->h, 1) : lgi(L(c->h), "questionscount", 0));
}

static void x_sections(ctx_t *c) { ret_i(c, x_count(c->h, 0)); }

static void x_total_score(ctx_t *c)
{
    int n;
    double s = 0;
    jlong *v = longs(L(c->h), "items", &n);
    for (int i = 0; i < n; i++) s += lgd(L(v[i]), "score", 0);
    free(v);
    ret_d(c, s);
}

/* position of the item that is question number q (from 0), -1 when none */
static void x_question_position(ctx_t *c)
{
    int n, k = 0, want = (int) I(c, 0);
    jlong *v = longs(L(c->h), "items", &n);
    int pos = -1;
    for (int i = 0; i < n && pos < 0; i++)
        if (!lgi(L(v[i]), "section", 0) && k++ == want) pos = i;
    free(v);
    ret_i(c, pos);
}

/* question number (from 0) of the item at position p */
static void x_question_no(ctx_t *c) { ret_i(c, x_kind_index(c->h, (int) I(c, 0))); }

static void x_question_score(ctx_t *c)
{
    int n, k = 0, want = (int) I(c, 0);
    double s = 0;
    jlong *v = longs(L(c->h), "items", &n);
    for (int i = 0; i < n; i++)
        if (!lgi(L(v[i]), "section", 0) && k++ == want) s = lgd(L(v[i]), "score", 0);
    free(v);
    ret_d(c, s);
}

/* ---- questions of a stored exam ---- */

static jlong exam_eid(const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'exam'",
                "s", id);
}

static jlong question(const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'question'", "si", exam, no);
}

static jlong *question_nos(const char *exam, int *n)
{
    return sqlis(n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                    " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question' ORDER BY b.v", "s", exam);
}

/* called by localSaveEditExam (exams.c) once the exam entity exists: the items become the
 * exam's questions (no from 0, as the app's MTOQuestion.no() callers count) and sections (no
 * from 1; each question keeps its section's no, 0 for none, and title) */
void save_exam_questions(jlong edit, jlong exam)
{
    char *id = lgs(E(exam), "id");
    if (lhas(L(edit), "items")) {
        int n;
        jlong *old = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'examid' AND v = ? AND o IN (SELECT id FROM disk.ent WHERE kind IN ('question', 'section'))",
                           "s", id);
        for (int i = 0; i < n; i++) {
            sqlx("DELETE FROM disk.prop WHERE o = ?", "i", old[i]);
            sqlx("DELETE FROM disk.ent WHERE id = ?", "i", old[i]);
        }
        free(old);
        jlong *v = longs(L(edit), "items", &n);
        int no = 0, sno = 0;
        double total = 0;
        char section[512] = "";
        for (int i = 0; i < n; i++) {
            jlong q = ent_new(lgi(L(v[i]), "section", 0) ? "section" : "question");
            lcopy(L(v[i]), E(q));
            ldel(E(q), "modified");
            lss(E(q), "examid", id);
            if (lgi(L(v[i]), "section", 0)) {
                char *t = lgs(L(v[i]), "sectiontitle");
                snprintf(section, sizeof section, "%s", t);
                free(t);
                lsi(E(q), "no", ++sno);
                continue;
            }
            lsi(E(q), "no", no++);
            lsi(E(q), "sectionno", sno);
            lss(E(q), "sectiontitle", section);
            total += lgd(L(v[i]), "score", 0);
        }
        free(v);
        lsi(E(exam), "questionscount", no);
        lsi(E(exam), "maximumscore", (jlong) (total + 0.5));
    }
    free(id);
}

/* called by localEditExistExamHandle (exams.c): the stored sections and questions as items */
void load_exam_questions(jlong edit, jlong exam)
{
    char *id = lgs(E(exam), "id");
    int n, m, k = 0, s = 0;
    jlong *nos = question_nos(id, &n);
    jlong *secs = sqlis(&m, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                            " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'section' ORDER BY b.v", "s", id);
    jlong *items = malloc((n + m + 1) * sizeof(jlong));
    for (int i = 0; i <= n; i++) {
        jlong q = i < n ? question(id, nos[i]) : 0;
        int sno = i < n ? (int) lgi(E(q), "sectionno", 0) : m;
        for (; s < m && s < sno; s++) {
            items[k] = obj_new("MTOEditExamItem");
            lcopy(E(secs[s]), L(items[k]));
            lsi(L(items[k++]), "section", 1);
        }
        if (i == n) break;
        items[k] = obj_new("MTOEditExamItem");
        lcopy(E(q), L(items[k]));
        lsi(L(items[k++]), "section", 0);
    }
    set_longs(L(edit), "items", items, k);
    free(items);
    free(secs);
    free(nos);
    free(id);
}

static void m_question(ctx_t *c)
{
    ret_i(c, obj_ent("MTOQuestion", question(S(c, 0), I(c, 1))));
}

static void m_question_noes(ctx_t *c)
{
    int n;
    jlong *v = question_nos(S(c, 0), &n);
    jint *r = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) r[i] = (jint) v[i];
    ret_ia(c, r, n);
    free(r);
    free(v);
}

static void flag_nos(ctx_t *c, const char *flag)
{
    int n;
    jlong *v = sqlis(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' JOIN disk.prop f ON f.o = e.id AND f.k = ? AND f.v = 1"
                         " WHERE e.kind = 'question' ORDER BY b.v", "ss", S(c, 0), flag);
    jint *r = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) r[i] = (jint) v[i];
    ret_ia(c, r, n);
    free(r);
    free(v);
}

static void m_wrong_nos(ctx_t *c) { flag_nos(c, "wronged"); }
static void m_fav_nos(ctx_t *c) { flag_nos(c, "favorite"); }
static void m_mastered_nos(ctx_t *c) { flag_nos(c, "mastered"); }
static void m_noted_nos(ctx_t *c) { flag_nos(c, "noted"); }

static int set_flag(ctx_t *c, const char *flag, jlong v)
{
    err_clear(c->h);
    jlong q = question(S(c, 0), I(c, 1));
    if (!q) {
        err_set(c->h, -1, 25, "The question does not exist.", "题目不存在。");
        ret_i(c, -1);
        return 0;
    }
    lsi(E(q), flag, v);
    ret_i(c, 0);
    return 1;
}

static void m_add_wrong(ctx_t *c) { set_flag(c, "wronged", 1); }
static void m_remove_wrong(ctx_t *c) { set_flag(c, "wronged", 0); }
static void m_set_fav(ctx_t *c) { set_flag(c, "favorite", I(c, 2) != 0); }
static void m_set_mastered(ctx_t *c) { set_flag(c, "mastered", I(c, 2) != 0); }

static void m_set_noted(ctx_t *c)
{
    if (!set_flag(c, "noted", I(c, 2) != 0)) return;
    jlong q = question(S(c, 0), I(c, 1));
    lss(E(q), "notebody", S(c, 3));
    lss(E(q), "notehl", S(c, 4));
}

/* localGetQuestionX(exam, no, out flag): 0 when the question exists */
static void get_flag(ctx_t *c, const char *flag)
{
    jlong q = question(S(c, 0), I(c, 1));
    out_i(c, 2, lgi(E(q), flag, 0));
    ret_i(c, q ? 0 : -1);
}

static void m_get_wrong(ctx_t *c) { get_flag(c, "wronged"); }
static void m_get_fav(ctx_t *c) { get_flag(c, "favorite"); }
static void m_get_mastered(ctx_t *c) { get_flag(c, "mastered"); }

static void m_get_noted(ctx_t *c)
{
    get_flag(c, "noted");
    jlong q = question(S(c, 0), I(c, 1));
    char *h = lgs(E(q), "notehl"), *b = lgs(E(q), "notebody");
    out_s(c, 3, b);
    out_s(c, 4, h);
    free(h);
    free(b);
}

static int flag_count(const char *exam, const char *flag)
{
    return (int) sqli(0, "SELECT count(*) FROM disk.prop a JOIN disk.prop f ON f.o = a.o AND f.k = ? AND f.v = 1"
                         " WHERE a.k = 'examid' AND a.v = ?", "ss", flag, exam);
}

static void m_fav_count(ctx_t *c) { ret_i(c, flag_count(S(c, 0), "favorite")); }
static void m_mastered_count(ctx_t *c) { ret_i(c, flag_count(S(c, 0), "mastered")); }
static void m_noted_count(ctx_t *c) { out_i(c, 1, flag_count(S(c, 0), "noted")); ret_i(c, 0); }
static void m_wrong_count(ctx_t *c) { out_i(c, 1, flag_count(S(c, 0), "wronged")); ret_i(c, 0); }

static void m_questions_count(ctx_t *c)
{
    int n;
    free(question_nos(S(c, 0), &n));
    out_i(c, 1, n);
    ret_i(c, 0);
}

/* ---- marking ---- */

static int qtype(loc_t q) { return (int) lgi(q, "questiontype", 0); }
static int is_choice(int t) { return t == 1 || t == 2 || t == 8 || t == 9 || t == 12 || t == 13 || t == 15; }
static int is_single(int t) { return t == 1 || t == 8; }
static int is_fill(int t) { return t == 3 || t == 6 || t == 10 || t == 11; }

static void q_type(ctx_t *c) { ret_i(c, qtype(L(c->h))); }
static void q_is_choice(ctx_t *c) { ret_i(c, is_choice(qtype(L(c->h)))); }
static void q_is_single(ctx_t *c) { ret_i(c, is_single(qtype(L(c->h)))); }
static void q_is_fill(ctx_t *c) { ret_i(c, is_fill(qtype(L(c->h)))); }
static void q_is_tf(ctx_t *c) { ret_i(c, qtype(L(c->h)) == 4); }
static void q_is_fav(ctx_t *c) { ret_i(c, lgi(L(c->h), "favorite", 0)); }

static void q_choice_answers(ctx_t *c)
{
    int n;
    jint *v = ints(L(c->h), "ans.choice", &n);
    ret_ia(c, v, n);
    free(v);
}

static void q_all_options(ctx_t *c)
{
    int n = (int) lgi(L(c->h), strstr(c->m->name, "Matching") ? "matchingcount" : "optioncount", 0);
    jint *v = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) v[i] = i + 1;
    ret_ia(c, v, n);
    free(v);
}

/* getActualChoiceOptionNo(shown): options keep their order, so the shown number is the stored one */
static void q_actual_option(ctx_t *c) { ret_i(c, I(c, 0)); }

static void q_tf_answers(ctx_t *c)
{
    char *v[1] = {lgi(L(c->h), "ans.tf", 0) ? "T" : "F"};
    ret_sa(c, v, lhas(L(c->h), "ans.tf") ? 1 : 0);
}

static void q_fill_answers(ctx_t *c)
{
    int n;
    char **v = strs(L(c->h), "ans.fill", &n);
    ret_sa(c, v, n);
    free_ss(v, n);
}

/* correctAnswerHandles(): one MTOCorrectAnswerDesc a blank, sharing the question's score */
static void q_correct_answers(ctx_t *c)
{
    int n;
    char **v = strs(L(c->h), "ans.fill", &n);
    jlong *r = malloc((n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        r[i] = obj_new("MTOCorrectAnswerDesc");
        lss(L(r[i]), "answer", v[i]);
        lsd(L(r[i]), "score", lgd(L(c->h), "score", 0) / n);
    }
    ret_ja(c, r, n);
    free(r);
    free_ss(v, n);
}

static void q_matching_answers(ctx_t *c)
{
    int n;
    char **v = strs(L(c->h), "ans.match", &n);
    jint *r = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) r[i] = atoi(v[i]);
    ret_ia(c, r, n);
    free(r);
    free_ss(v, n);
}

/* the correct answer as text: option letters, T/F, or the blanks joined by ';' */
static void q_answer(ctx_t *c)
{
    char buf[1024] = "";
    int n, t = qtype(L(c->h));
    if (is_choice(t)) {
        jint *v = ints(L(c->h), "ans.choice", &n);
        for (int i = 0; i < n && i < 26; i++) buf[i] = (char) ('A' + v[i] - 1), buf[i + 1] = 0;
        free(v);
    } else if (t == 4) {
        strcpy(buf, lhas(L(c->h), "ans.tf") ? (lgi(L(c->h), "ans.tf", 0) ? "T" : "F") : "");
    } else {
        char **v = strs(L(c->h), "ans.fill", &n);
        for (int i = 0; i < n; i++) {
            if (i) strncat(buf, ";", sizeof buf - strlen(buf) - 1);
            strncat(buf, v[i], sizeof buf - strlen(buf) - 1);
        }
        free_ss(v, n);
    }
    ret_s(c, buf);
}

static void q_mark_choice(ctx_t *c)
{
    int n, hit = 0;
    jint *v = ints(L(c->h), "ans.choice", &n);
    for (int i = 0; i < n; i++) hit |= v[i] == I(c, 0);
    free(v);
    ret_i(c, hit);
}

/* writes the result of one marking into the MTOQuestionAnswer */
static void record(ctx_t *c, jlong qa, int answered, int correct, double score)
{
    if (!qa) return;
    char *ex = lgs(L(c->h), "examid");
    lss(L(qa), "examid", ex);
    free(ex);
    lsi(L(qa), "questionno", lgi(L(c->h), "no", 0));
    lsi(L(qa), "answered", answered);
    lsi(L(qa), "correct", correct);
    lsi(L(qa), "answerprogress", !answered ? 0 : correct ? 1 : 2);
    lsd(L(qa), "score", correct ? score : 0);
    if (answered && lgi(L(qa), "startedseconds", 0) == 0) lsi(L(qa), "startedseconds", now_s());
}

static int cmp_int(const void *a, const void *b) { return *(const jint *) a - *(const jint *) b; }

static void q_mark_choices(ctx_t *c)
{
    int n, m;
    jint *given = IA(c, 0, &n), *right = ints(L(c->h), "ans.choice", &m);
    qsort(given, n, sizeof(jint), cmp_int);
    qsort(right, m, sizeof(jint), cmp_int);
    int t = qtype(L(c->h)), correct = n == m && n > 0 && !memcmp(given, right, n * sizeof(jint));
    double score = lgd(L(c->h), "score", 0);
    if (!correct && (t == 12 || t == 13) && n > 0) {
        int sub = 1;
        for (int i = 0; i < n; i++) sub &= bsearch(&given[i], right, m, sizeof(jint), cmp_int) != NULL;
        if (sub) score = lgd(L(c->h), "partscore", 0);
        correct = 0;
        record(c, I(c, 1), 1, 0, 0);
        if (sub && I(c, 1)) lsd(L(I(c, 1)), "score", score);
    } else record(c, I(c, 1), n > 0, correct, score);
    if (I(c, 1)) {
        set_ints(L(I(c, 1)), "choiceanswers", given, n);
        lsi(L(I(c, 1)), "answerischanged", 1);
    }
    free(given);
    free(right);
    ret_i(c, correct);
}

static int tf_value(const char *s)
{
    return !strcasecmp(s, "T") || !strcasecmp(s, "true") || !strcmp(s, "1");
}

static void q_mark_tf(ctx_t *c)
{
    ret_i(c, lhas(L(c->h), "ans.tf") && (lgi(L(c->h), "ans.tf", 0) != 0) == (I(c, 0) != 0));
}

static void q_mark_tfs(ctx_t *c)
{
    int n;
    char **v = SA(c, 0, &n);
    int correct = n == 1 && lhas(L(c->h), "ans.tf") && tf_value(v[0]) == (lgi(L(c->h), "ans.tf", 0) != 0);
    record(c, I(c, 1), n > 0, correct, lgd(L(c->h), "score", 0));
    if (I(c, 1)) set_strs(L(I(c, 1)), "truefalseanswers", v, n);
    free_ss(v, n);
    ret_i(c, correct);
}

static int blank_eq(int t, const char *a, const char *b)
{
    while (*a == ' ') a++;
    while (*b == ' ') b++;
    size_t la = strlen(a), lb = strlen(b);
    while (la && a[la - 1] == ' ') la--;
    while (lb && b[lb - 1] == ' ') lb--;
    if (la != lb) return 0;
    return t == 6 || t == 11 ? !strncmp(a, b, la) : !strncasecmp(a, b, la);
}

static void q_mark_fill(ctx_t *c)
{
    int n, i = (int) I(c, 0), t = qtype(L(c->h)), ok = 0;
    char **v = strs(L(c->h), "ans.fill", &n);
    if (t == 10 || t == 11) for (int k = 0; k < n; k++) ok |= blank_eq(t, v[k], S(c, 1));
    else ok = i >= 0 && i < n && blank_eq(t, v[i], S(c, 1));
    free_ss(v, n);
    ret_i(c, ok);
}

static void q_mark_fills(ctx_t *c)
{
    int n, m, t = qtype(L(c->h));
    char **given = SA(c, 0, &n), **right = strs(L(c->h), "ans.fill", &m);
    int correct = n == m && n > 0, any = 0;
    for (int i = 0; i < n; i++) any |= given[i][0] != 0;
    if (t == 10 || t == 11) {
        char *used = calloc(m + 1, 1);
        for (int i = 0; i < n && correct; i++) {
            int hit = 0;
            for (int k = 0; k < m && !hit; k++)
                if (!used[k] && blank_eq(t, right[k], given[i])) used[k] = hit = 1;
            correct = hit;
        }
        free(used);
    } else for (int i = 0; i < n && correct; i++) correct = blank_eq(t, right[i], given[i]);
    record(c, I(c, 1), any, correct, lgd(L(c->h), "score", 0));
    if (I(c, 1)) set_strs(L(I(c, 1)), "fillinblankanswers", given, n);
    free_ss(given, n);
    free_ss(right, m);
    ret_i(c, correct);
}

static void q_mark_matching(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    char **v = strs(L(c->h), "ans.match", &n);
    ret_i(c, i >= 0 && i < n && atoi(v[i]) == I(c, 1));
    free_ss(v, n);
}

static void q_mark_matchings(ctx_t *c)
{
    int n, m;
    jint *given = IA(c, 0, &n);
    char **right = strs(L(c->h), "ans.match", &m);
    int correct = n == m && n > 0;
    for (int i = 0; i < n && correct; i++) correct = atoi(right[i]) == given[i];
    record(c, I(c, 1), n > 0, correct, lgd(L(c->h), "score", 0));
    if (I(c, 1)) set_ints(L(I(c, 1)), "matchinganswers", given, n);
    free(given);
    free_ss(right, m);
    ret_i(c, correct);
}

/* short answers and essays are not marked automatically: stored, counted as answered */
static void q_mark_short(ctx_t *c)
{
    jlong qa = I(c, 1);
    if (qa) {
        record(c, qa, *S(c, 0) != 0, 0, 0);
        lss(L(qa), "shortanswer", S(c, 0));
    }
    ret_i(c, 0);
}

/* one entry of an answer as an MTOAnswerDesc: its text or file name, its kind (MTDescType_*) */
static jlong answer_desc(loc_t qa, const char *text, int type)
{
    jlong d = obj_new("MTOAnswerDesc");
    lss(L(d), "answer", text);
    lsi(L(d), "type", type);
    lsd(L(d), "score", lgd(qa, "score", 0));
    lsi(L(d), "correct", lgi(qa, "correct", 0));
    lsi(L(d), "progress", lgi(qa, "answerprogress", 0));
    return d;
}

/* answerHandles(): a short answer's typed text, then its photos and its recordings */
static void qa_answers(ctx_t *c)
{
    loc_t l = L(c->h);
    int ni, na, n = 0;
    char **img = strs(l, "mmimages", &ni), **aud = strs(l, "mmaudios", &na);
    jlong *v = malloc((ni + na + 1) * sizeof(jlong));
    if (lhas(l, "shortanswer")) {
        char *t = lgs(l, "shortanswer");
        v[n++] = answer_desc(l, t, 0);
        free(t);
    }
    for (int i = 0; i < ni; i++) v[n++] = answer_desc(l, img[i], 1);
    for (int i = 0; i < na; i++) v[n++] = answer_desc(l, aud[i], 2);
    ret_ja(c, v, n);
    free(v);
    free_ss(img, ni);
    free_ss(aud, na);
}

/* seenAnswer(): the answer was revealed (practice), which ends answering that question */
static void qa_seen(ctx_t *c) { lsi(L(c->h), "seenanswer", 1); }

static void qa_choice_answered(ctx_t *c)
{
    int n, hit = 0;
    jint *v = ints(L(c->h), "choiceanswers", &n);
    for (int i = 0; i < n; i++) hit |= v[i] == I(c, 0);
    free(v);
    ret_i(c, hit);
}

/* ---- answer sheet over one exam ---- */

static jlong iface_exam(jlong iface)
{
    jlong ans = lgi(L(iface), "arg1", 0);
    char *id = lgs(L(ans), "examid");
    jlong e = exam_eid(id);
    free(id);
    return e;
}

static void if_exam(ctx_t *c) { ret_i(c, obj_ent("MTOExam", iface_exam(c->h))); }

static void if_option(ctx_t *c)
{
    jlong o = lgi(L(c->h), "option", 0);
    if (!o) {
        o = obj_new("MTOBaseASInterfaceOption");
        lsi(L(c->h), "option", o);
    }
    ret_i(c, o);
}

static jlong sheet_iface(jlong sheet) { return lgi(L(sheet), "arg0", 0); }
static jlong sheet_answer(jlong sheet) { return lgi(L(sheet_iface(sheet)), "arg1", 0); }

/* the stored record of the sheet's answer, 0 when it was never saved */
static jlong answer_ent(jlong a)
{
    jlong r = obj_eid(a);
    return r ? r : lgi(L(a), "__ent", 0);
}

/* the stored answer to question no of exam in the stored sheet answer r */
static jlong qanswer(jlong r, const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'answerent' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'questionno' AND b.v = ?"
                   " JOIN disk.prop x ON x.o = e.id AND x.k = 'examid' AND x.v = ? WHERE e.kind = 'qanswer'", "iis", r, no, exam);
}

jlong *level_question_nos(jlong level, int *n);

static int is_cls(jlong h, const char *cls)
{
    char *k = sqls("SELECT cls FROM main.obj WHERE h = ?", "i", h);
    int m = k && !strcmp(k, cls);
    free(k);
    return m;
}

static int is_multi(jlong iface) { return is_cls(iface, "MTOMultiExamASInterface"); }

/* an item's note and highlights, as its question keeps them */
static void item_note(jlong it, jlong q)
{
    char *b = lgs(E(q), "notebody"), *h = lgs(E(q), "notehl");
    lsi(L(it), "noted", lgi(E(q), "noted", 0));
    lss(L(it), "notebody", b);
    lss(L(it), "jsonhl", h);
    free(b);
    free(h);
}

/* section no (from 1) of the exam as an MTOQuestionSection, 0 when the exam has none */
static jlong section_obj(const char *exam, jlong no)
{
    jlong s = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'section'", "si", exam, no);
    if (!s) return 0;
    jlong h = obj_new("MTOQuestionSection");
    lcopy(E(s), L(h));
    const char *q = "FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                    " JOIN disk.prop s ON s.o = e.id AND s.k = 'sectionno' AND s.v = ?"
                    " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question'";
    char sql[512];
    snprintf(sql, sizeof sql, "SELECT count(*) %s", q);
    lsi(L(h), "questionscount", sqli(0, sql, "si", exam, no));
    snprintf(sql, sizeof sql, "SELECT min(b.v) %s", q);
    lsi(L(h), "startquestionno", sqli(0, sql, "si", exam, no));
    return h;
}

jlong pq_mark(jlong h, int create);

/* the entity keeping an item's note: its question (a bank item's sub-question), or on a public
 * sheet the user's "pqmark" of its listed question (server.c) */
static jlong note_ent(jlong it)
{
    jlong pq = lgi(L(it), "pq", 0);
    return pq ? pq_mark(pq, 0) : obj_eid(lgi(L(it), "question", 0));
}

/* the entity keeping an item's flags: its question, or a bank question's "udbq" (the note is its sub-question's) */
static jlong flag_ent(jlong it)
{
    jlong f = lgi(L(it), "flagent", 0);
    return f ? f : obj_eid(lgi(L(it), "question", 0));
}

/* the entity keeping an item's favourite: its flags' entity, or on a public sheet the user's "pqmark" */
static jlong fav_ent(jlong it, int create)
{
    jlong pq = lgi(L(it), "pq", 0);
    return pq ? pq_mark(pq, create) : flag_ent(it);
}

/* builds the items: one MTOBaseASItem per question, each with its MTOQuestionAnswer; a single exam
 * sheet takes the exam of its answer (all its questions or the numbers asked), a multi-exam sheet
 * the MTOExamQuestionNo objects it was made with */
static void s_load(ctx_t *c)
{
    jlong iface = sheet_iface(c->h), e = 0;
    int n, multi = is_multi(iface), udb = is_cls(iface, "MTOUDBASInterface"), pub = is_cls(iface, "MTOPublicQuestionASInterface");
    int whole = 0;
    char **ids;
    jlong *nos, *qent = NULL, *fent = NULL, *pq = NULL;
    if (pub) {
        /* the public questions that a search or a preview listed last (server.c's MTOPQList), kept
         * on the interface for getPublicQuestionHandle */
        pq = longs(L(sqli(0, "SELECT h FROM main.obj WHERE cls = 'MTOPQList'", "")), "items", &n);
        set_longs(L(iface), "pqs", pq, n);
        ids = malloc((n + 1) * sizeof(char *));
        nos = malloc((n + 1) * sizeof(jlong));
        qent = malloc((n + 1) * sizeof(jlong));
        for (int i = 0; i < n; i++) {
            ids[i] = lgs(L(pq[i]), "serverid");
            nos[i] = lgi(L(pq[i]), "questionno", 0);
            qent[i] = obj_eid(lgi(L(pq[i]), "questionhandle", 0));
        }
    } else if (multi || udb) {
        jlong *qn = longs(L(iface), "arg2", &n);
        ids = malloc((n + 1) * sizeof(char *));
        nos = malloc((n + 1) * sizeof(jlong));
        if (udb) {
            /* the question bank's sub-questions (udb.c): entities "udbqi" of their question "udbq" */
            qent = malloc((n + 1) * sizeof(jlong));
            fent = malloc((n + 1) * sizeof(jlong));
        }
        for (int i = 0; i < n; i++) {
            ids[i] = lgs(L(qn[i]), "examid");
            nos[i] = lgi(L(qn[i]), "questionno", 0);
            if (!udb) continue;
            jlong qid = lgi(L(qn[i]), "questionid", 0);
            qent[i] = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                              " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'udbqi'", "ii", qid, nos[i]);
            fent[i] = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                              " WHERE e.kind = 'udbq'", "i", qid);
            free(ids[i]);
            ids[i] = malloc(48);
            snprintf(ids[i], 48, "%lld", (long long) qid);
        }
        free(qn);
    } else {
        e = iface_exam(iface);
        if (!e) {
            err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
            ret_i(c, -1);
            return;
        }
        char *id = lgs(E(e), "id");
        /* question numbers asked (int[]) come as a blob: arg2, or arg4 on a member's homework sheet
         * (manager, answer, homework, member id, numbers) */
        const char *ak = "arg2";
        int asked = sqli(0, "SELECT typeof(v) = 'blob' AND length(v) > 0 FROM main.prop WHERE o = ? AND k = 'arg2'", "i", iface) != 0;
        if (!asked && sqli(0, "SELECT typeof(v) = 'blob' AND length(v) > 0 FROM main.prop WHERE o = ? AND k = 'arg4'", "i", iface))
            asked = 1, ak = "arg4";
        whole = !asked && !lhas(L(iface), "arg2.level");
        jint *want = asked ? ints(L(iface), ak, &n) : (n = 0, malloc(sizeof(jint)));
        if (lhas(L(iface), "arg2.level")) {
            /* a level's sheet: the level's questions; its answer remembers the level */
            jlong lv = lgi(L(iface), "arg2.level", 0);
            nos = level_question_nos(lv, &n);
            lsi(L(sheet_answer(c->h)), "levelno", lgi(L(lv), "no", 0));
        } else if (n) {
            nos = malloc(n * sizeof(jlong));
            for (int i = 0; i < n; i++) nos[i] = want[i];
        } else nos = question_nos(id, &n);
        free(want);
        ids = malloc((n + 1) * sizeof(char *));
        for (int i = 0; i < n; i++) ids[i] = xstrdup(id);
        free(id);
    }
    jlong *items = malloc((n + 1) * sizeof(jlong));
    char *aid = lgs(L(sheet_answer(c->h)), "id");
    double full = 0;
    for (int i = 0; i < n; i++) {
        const char *id = ids[i];
        jlong it = obj_new("MTOBaseASItem"), qa = obj_new("MTOQuestionAnswer"), q = qent ? qent[i] : question(id, nos[i]);
        char key[96];
        if (multi || udb || pub) snprintf(key, sizeof key, "%s_%lld", id, (long long) nos[i]);
        else sprintf(key, "%lld", (long long) nos[i]);
        full += lgd(E(q), "score", 0);
        lsi(L(it), "index", i);
        lss(L(it), "key", key);
        lsi(L(it), "type", 0); /* item type: 0 a question, 1 a section heading */
        lsi(L(it), "question", obj_ent("MTOQuestion", q));
        lsi(L(it), "answerhandle", qa);
        jlong f = fent ? fent[i] : q; /* the entity that keeps the question's flags */
        if (fent) lsi(L(it), "flagent", f);
        if (pq) lsi(L(it), "pq", pq[i]);
        lsi(L(it), "favorited", lgi(E(fav_ent(it, 0)), "favorite", 0));
        lsi(L(it), "mastered", lgi(E(f), "mastered", 0));
        lsi(L(it), "wronged", lgi(E(f), "wronged", 0));
        item_note(it, note_ent(it));
        lss(L(qa), "examid", id);
        lss(L(qa), "examanswerid", aid);
        lsi(L(qa), "questionno", nos[i]);
        lsi(L(qa), "no", i); /* the answer's position on the sheet, from 0 */
        items[i] = it;
    }
    jlong r = answer_ent(sheet_answer(c->h));
    for (int i = 0; i < n && r; i++) {
        jlong qa = lgi(L(items[i]), "answerhandle", 0), q = qanswer(r, ids[i], nos[i]);
        if (!q) continue;
        lcopy(E(q), L(qa));
        /* a restored answer keeps its result, as its save set it */
        lsi(L(items[i]), "curanswerresult", !lgi(L(qa), "answered", 0) ? 0 : lgi(L(qa), "correct", 0) ? 1 : 2);
        lsi(L(items[i]), "lastanswerresult", lgi(L(items[i]), "curanswerresult", 0));
    }
    lsi(L(c->h), "count", n);
    int m = n;
    if (lhas(L(iface), "arg2.level")) {
        /* a level's sheet opens on the level's rules (an item of type 2) before its questions */
        memmove(items + 1, items, n * sizeof(jlong));
        items[0] = obj_new("MTOBaseASItem");
        lsi(L(items[0]), "type", 2);
        lss(L(items[0]), "key", "level");
        m = n + 1;
        for (int i = 0; i < m; i++) lsi(L(items[i]), "index", i);
    }
    if (whole) {
        /* a whole exam's sheet shows each section's heading (an item of type 1) before its questions */
        jlong *all = malloc((2 * n + 1) * sizeof(jlong)), prev = 0, sec = 0;
        m = 0;
        for (int i = 0; i < n; i++) {
            jlong sno = lgi(E(obj_eid(lgi(L(items[i]), "question", 0))), "sectionno", 0);
            if (sno != prev) sec = sno > 0 ? section_obj(ids[i], sno) : 0;
            if (sec && sno != prev) {
                jlong it = obj_new("MTOBaseASItem");
                char key[24];
                sprintf(key, "s%lld", (long long) sno);
                lsi(L(it), "type", 1);
                lss(L(it), "key", key);
                lsi(L(it), "qsection", sec);
                all[m++] = it;
            }
            prev = sno;
            if (sec) lsi(L(items[i]), "qsection", sec);
            all[m++] = items[i];
        }
        free(items);
        items = all;
        for (int i = 0; i < m; i++) lsi(L(items[i]), "index", i);
    }
    set_longs(L(c->h), "items", items, m);
    lsi(L(c->h), "page", 0);
    ldel(L(c->h), "pages");
    lsi(L(c->h), "pageisfiltered", 0);
    lsi(L(c->h), "pageisloaded", 1);
    char *title = e ? lgs(E(e), "title") : lgs(L(sheet_answer(c->h)), "title");
    lss(L(c->h), "title", title);
    lsd(L(c->h), "fullscore", e ? lgd(E(e), "maximumscore", 0) : full);
    free(title);
    free(aid);
    free(items);
    free(nos);
    free(qent);
    free(fent);
    free(pq);
    free_ss(ids, n);
    ret_i(c, 0);
}

static jlong *sheet_items(jlong s, int *n) { return longs(L(s), "items", n); }

static void s_count(ctx_t *c)
{
    int n;
    free(sheet_items(c->h, &n));
    ret_i(c, n);
}

static void s_item_at(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = sheet_items(c->h, &n);
    if (i >= 0 && i < n) out_i(c, 1, v[i]);
    ret_i(c, i >= 0 && i < n);
    free(v);
}

static void s_question_at(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = sheet_items(c->h, &n);
    if (i >= 0 && i < n) out_i(c, 1, lgi(L(v[i]), "question", 0));
    ret_i(c, i >= 0 && i < n);
    free(v);
}

static void s_question_of_item(ctx_t *c)
{
    jlong q = lgi(L(I(c, 0)), "question", 0);
    out_i(c, 1, q);
    ret_i(c, q != 0);
}

/* the pages: item indexes in page order, one item a page; every item unless a filter chose some */
static jint *sheet_pages(jlong s, int *n)
{
    if (lhas(L(s), "pages")) return ints(L(s), "pages", n);
    free(sheet_items(s, n));
    jint *v = malloc((*n + 1) * sizeof(jint));
    for (int i = 0; i < *n; i++) v[i] = i;
    return v;
}

/* item index shown on page p, -1 when there is no such page */
static int item_of_page(jlong s, jlong p)
{
    int n;
    jint *v = sheet_pages(s, &n);
    int k = p >= 0 && p < n ? v[p] : -1;
    free(v);
    return k;
}

/* page showing item index i, -1 when the pages leave it out */
static int page_of_item(jlong s, jlong i)
{
    int n, p = -1;
    jint *v = sheet_pages(s, &n);
    for (int k = 0; k < n && p < 0; k++) if (v[k] == i) p = k;
    free(v);
    return p;
}

static void s_page_items(ctx_t *c)
{
    int n, k = item_of_page(c->h, lgi(L(c->h), "page", 0));
    jlong *v = sheet_items(c->h, &n);
    ret_ja(c, k >= 0 && k < n ? v + k : NULL, k >= 0 && k < n ? 1 : 0);
    free(v);
}

static void s_page_count(ctx_t *c) { ret_i(c, item_of_page(c->h, lgi(L(c->h), "page", 0)) >= 0); }

static void s_pages(ctx_t *c)
{
    int n;
    free(sheet_pages(c->h, &n));
    ret_i(c, n);
}

static void s_cur_page(ctx_t *c) { ret_i(c, lgi(L(c->h), "page", 0)); }

static int s_goto(ctx_t *c, jlong p)
{
    int n;
    free(sheet_pages(c->h, &n));
    if (p < 0 || p >= n) return 0;
    lsi(L(c->h), "page", p);
    return 1;
}

static void s_next(ctx_t *c) { ret_i(c, s_goto(c, lgi(L(c->h), "page", 0) + 1)); }
static void s_prev(ctx_t *c) { ret_i(c, s_goto(c, lgi(L(c->h), "page", 0) - 1)); }
static void s_goto_index(ctx_t *c) { ret_i(c, s_goto(c, page_of_item(c->h, I(c, 0)))); }
static void s_first(ctx_t *c) { ret_i(c, lgi(L(c->h), "page", 0) == 0); }

static void s_last(ctx_t *c)
{
    int n;
    free(sheet_pages(c->h, &n));
    ret_i(c, lgi(L(c->h), "page", 0) >= n - 1);
}

/* state of an item's answer: 0 right, 1 wrong, 2 unanswered */
static int item_state(jlong it)
{
    jlong qa = lgi(L(it), "answerhandle", 0);
    if (lgi(L(it), "type", 0)) return 3; /* not a question */
    return !lgi(L(qa), "answered", 0) ? 2 : lgi(L(qa), "correct", 0) ? 0 : 1;
}

/* totalQuestions(): the items that are questions */
static void s_questions(ctx_t *c)
{
    int n, k = 0;
    jlong *v = longs(L(c->h), "items", &n);
    for (int i = 0; i < n; i++) k += item_state(v[i]) != 3;
    free(v);
    ret_i(c, k);
}

/* counts over the items of one state; score sums what every answer scored */
static int tally(jlong s, int what, double *score)
{
    int n, k = 0;
    jlong *v = sheet_items(s, &n);
    if (score) *score = 0;
    for (int i = 0; i < n; i++) {
        if (score) *score += lgd(L(lgi(L(v[i]), "answerhandle", 0)), "score", 0);
        k += item_state(v[i]) == what;
    }
    free(v);
    return k;
}

static void set_pages(jlong s, const jint *v, int n, int filtered)
{
    if (filtered) set_ints(L(s), "pages", v, n);
    else ldel(L(s), "pages");
    lsi(L(s), "pageisfiltered", filtered);
    lsi(L(s), "page", 0);
}

/* initPages(): every item again, from the first page */
static void s_init_pages(ctx_t *c)
{
    set_pages(c->h, NULL, 0, 0);
    ret_i(c, 0);
}

/* filterCorrects/filterWrongs/filterUnanswers(): only the items in that state, when there are any */
static void s_filter(ctx_t *c)
{
    const char *nm = c->m->name;
    int what = strstr(nm, "Corrects") ? 0 : strstr(nm, "Wrongs") ? 1 : 2, n, k = 0;
    jlong *v = sheet_items(c->h, &n);
    jint *pick = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) if (item_state(v[i]) == what) pick[k++] = i;
    if (k) set_pages(c->h, pick, k, 1);
    free(pick);
    free(v);
    ret_i(c, k > 0);
}

/* the tries a flashcard took: one, and one more for every time it was marked not known */
static int card_tries(jlong it) { return (int) lgi(L(lgi(L(it), "answerhandle", 0)), "retryno", 0) + 1; }

/* filterFlashcardLearned(n) / filterFlashcardLearnedAtLeast(n): only the cards that took n tries
 * (at least n), when there are any */
static void s_filter_cards(ctx_t *c)
{
    int least = strstr(c->m->name, "AtLeast") != NULL, want = (int) I(c, 0), n, k = 0;
    jlong *v = sheet_items(c->h, &n);
    jint *pick = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++)
        if (item_state(v[i]) != 3 && (least ? card_tries(v[i]) >= want : card_tries(v[i]) == want)) pick[k++] = i;
    if (k) set_pages(c->h, pick, k, 1);
    free(pick);
    free(v);
    ret_i(c, k > 0);
}

/* filterIntensiveMissed(n) / filterIntensiveMissedAtLeast(n): only the questions missed n times (at
 * least n) in an intensive practice, when there are any */
static void s_filter_missed(ctx_t *c)
{
    int least = strstr(c->m->name, "AtLeast") != NULL, want = (int) I(c, 0), n, k = 0;
    jlong *v = sheet_items(c->h, &n);
    jint *pick = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) {
        jlong m = lgi(L(lgi(L(v[i]), "answerhandle", 0)), "missedtimes", 0);
        if (m > 0 && (least ? m >= want : m == want)) pick[k++] = i;
    }
    if (k) set_pages(c->h, pick, k, 1);
    free(pick);
    free(v);
    ret_i(c, k > 0);
}

/* checkAfterQuestionAnswered(out reached, out streak): the right answers in a row reach the
 * option's practiceStreakThreshold */
static void s_check_streak(ctx_t *c)
{
    jlong streak = lgi(L(c->h), "streak", 0), want = lgi(L(lgi(L(c->h), "optionhandle", 0)), "practicestreakthreshold", 0);
    out_i(c, 0, want > 0 && streak >= want);
    out_i(c, 1, streak);
}

/* markFlashcardAnswer(known, answer): a known card is right; one not known is wrong and takes
 * one more try */
static void q_mark_card(ctx_t *c)
{
    jlong qa = I(c, 1);
    record(c, qa, 1, I(c, 0) != 0, lgd(L(c->h), "score", 0));
    if (qa && !I(c, 0)) lsi(L(qa), "retryno", lgi(L(qa), "retryno", 0) + 1);
    if (qa) lsi(L(qa), "answerischanged", 1);
    ret_i(c, 1);
}

static void s_corrects(ctx_t *c) { ret_i(c, tally(c->h, 0, NULL)); }
static void s_wrongs(ctx_t *c) { ret_i(c, tally(c->h, 1, NULL)); }
static void s_unanswers(ctx_t *c) { ret_i(c, tally(c->h, 2, NULL)); }

static void s_score(ctx_t *c)
{
    double s;
    tally(c->h, 0, &s);
    ret_d(c, s);
}

/* saveQuestionAnswer(item, out has a result): an answer given or revealed has its result shown on
 * the page; a wrong answer adds the question to the wrongs */
static void s_save(ctx_t *c)
{
    jlong it = I(c, 0);
    if (!strcmp(c->m->name, "saveQuestionAnswer")) {
        /* the argument is an index path: its item */
        int n;
        jlong i = lgi(L(it), "no", -1), *v = sheet_items(c->h, &n);
        it = i >= 0 && i < n ? v[i] : 0;
        free(v);
    }
    jlong qa = lgi(L(it), "answerhandle", 0), q = flag_ent(it);
    int correct = (int) lgi(L(qa), "correct", 0), answered = (int) lgi(L(qa), "answered", 0);
    if (qa) lsi(L(qa), "answerischanged", 0);
    lsi(L(it), "curanswerresult", !answered ? 0 : correct ? 1 : 2);
    lsi(L(it), "lastanswerresult", lgi(L(it), "curanswerresult", 0));
    lsd(L(it), "curscore", lgd(L(qa), "score", 0));
    /* auto add wrongs: a wrong answer adds the question to the wrongs; auto remove wrongs: a
     * wronged question answered right ARWContTimes times in a row leaves them (each answer counts once) */
    jlong opt = lgi(L(sheet_iface(c->h)), "option", 0);
    if (q && answered && !lgi(L(qa), "arwcounted", 0)) {
        lsi(L(qa), "arwcounted", 1);
        lsi(E(q), "rightrun", correct ? lgi(E(q), "rightrun", 0) + 1 : 0);
        jlong times = opt ? lgi(L(opt), "arwconttimes", 0) : 0;
        if (correct && times > 0 && lgi(E(q), "wronged", 0) && lgi(E(q), "rightrun", 0) >= times) {
            lsi(E(q), "wronged", 0);
            lsi(L(it), "wronged", 0);
        }
    }
    /* intensive practice: a wrong answer is a miss of its question, right answers in a row a streak */
    if (qa && answered && !lgi(L(qa), "misscounted", 0)) {
        lsi(L(qa), "misscounted", 1);
        if (!correct) lsi(L(qa), "missedtimes", lgi(L(qa), "missedtimes", 0) + 1);
        lsi(L(c->h), "streak", correct ? lgi(L(c->h), "streak", 0) + 1 : 0);
    }
    if (q && answered && !correct && (!opt || lgi(L(opt), "autoaddwrongs", 1))) {
        lsi(E(q), "wronged", 1);
        lsi(L(it), "wronged", 1);
    }
    out_i(c, 1, answered || lgi(L(qa), "seenanswer", 0));
    ret_i(c, 0);
}

static jlong run_time(jlong s);
void study_log(int type, const char *exam, const char *title, const char *version, const char *server, int questions,
               int corrects, jlong seconds);

/* stores the sheet's answer (handed in or in progress) with each question's answer */
static void save_answer(ctx_t *c, int handed)
{
    jlong a = sheet_answer(c->h);
    if (!a) return;
    double score;
    int right = tally(c->h, 0, &score), wrong = tally(c->h, 1, NULL), none = tally(c->h, 2, NULL);
    lsi(L(a), "questions", right + wrong + none);
    lsi(L(a), "corrects", right);
    lsi(L(a), "wrongs", wrong);
    lsi(L(a), "unanswers", none);
    /* flashcards: learned1xCount the cards known at the first try, learnedNxCount those that took
     * N tries (learned4pxCount four or more) */
    int learned[5] = {0}, ni;
    jlong *iv = sheet_items(c->h, &ni);
    for (int i = 0; i < ni; i++)
        if (item_state(iv[i]) == 0 || (item_state(iv[i]) == 1 && card_tries(iv[i]) > 1))
            learned[card_tries(iv[i]) < 4 ? card_tries(iv[i]) : 4]++;
    free(iv);
    lsi(L(a), "learned1xcount", learned[1]);
    lsi(L(a), "learned2xcount", learned[2]);
    lsi(L(a), "learned3xcount", learned[3]);
    lsi(L(a), "learned4pxcount", learned[4]);
    int missed[4] = {0};
    iv = sheet_items(c->h, &ni);
    for (int i = 0; i < ni; i++) {
        jlong m = lgi(L(lgi(L(iv[i]), "answerhandle", 0)), "missedtimes", 0);
        missed[m < 3 ? m : 3]++;
    }
    free(iv);
    lsi(L(a), "missed1xcount", missed[1]);
    lsi(L(a), "missed2xcount", missed[2]);
    lsi(L(a), "missed3pxcount", missed[3]);
    lsd(L(a), "score", score);
    lsd(L(a), "fullscore", lgd(L(c->h), "fullscore", 0));
    lsi(L(a), "handedin", handed);
    lsi(L(a), "duration", run_time(c->h));
    jlong e = iface_exam(sheet_iface(c->h));
    if (handed) {
        lsi(L(a), "endedseconds", now_s());
        lsi(L(c->h), "durationrun", run_time(c->h));
        lsi(L(c->h), "resumedat", 0);
        if (right + wrong) {
            char *ex = lgs(L(a), "examid"), *t = e ? lgs(E(e), "title") : lgs(L(a), "title");
            char *ver = e ? lgs(E(e), "version") : xstrdup(""), *sv = e ? lgs(E(e), "serverid") : xstrdup("");
            /* study content: 0 an exam from the server, 1 a local exam, 2 the question bank */
            int type = is_cls(sheet_iface(c->h), "MTOUDBASInterface") ? 2 : *sv ? 0 : 1;
            study_log(type, ex, t, ver, sv, right + wrong, right, lgi(L(a), "duration", 0));
            free(ex);
            free(t);
            free(ver);
            free(sv);
        }
    }
    /* an answer that needs no saving (a view-only practice) stays out of the store */
    if (!lgi(L(a), "needsave", 0) && !obj_eid(a)) return;
    jlong r = answer_ent(a);
    if (!r) {
        r = ent_new("examanswer");
        char id[32];
        snprintf(id, sizeof id, "a%lld", (long long) r);
        lss(L(a), "id", id);
        lsi(L(a), "__ent", r);
    }
    if (!obj_eid(a)) lcopy(L(a), E(r));
    int n;
    jlong *v = sheet_items(c->h, &n);
    for (int i = 0; i < n; i++) {
        jlong qa = lgi(L(v[i]), "answerhandle", 0), no = lgi(L(qa), "questionno", 0);
        char *ex = lgs(L(qa), "examid");
        jlong q = qanswer(r, ex, no);
        free(ex);
        if (!q) q = ent_new("qanswer");
        lcopy(L(qa), E(q));
        lsi(E(q), "answerent", r);
        lsi(E(q), "questionno", no);
    }
    free(v);
    if (e) lsi(E(e), "lastopenedseconds", now_s());
}

static void s_hand_in(ctx_t *c)
{
    save_answer(c, 1);
    ret_i(c, 0);
}

/* exitAnswer(): an answer not handed in is kept to be resumed */
static void s_exit(ctx_t *c)
{
    jlong a = sheet_answer(c->h);
    if (a && !lgi(L(a), "handedin", 0) && tally(c->h, 2, NULL) < (int) lgi(L(c->h), "count", 0)) save_answer(c, 0);
    ret_i(c, 0);
}

/* localExamIsHandedIn(exam, is test, out answer), localExamIsHandedInV2(exam, is view, is test, part
 * questions, intensive practice, batch type, out answer), localFlashcardIsHandedIn(exam, chapter,
 * batch type, out answer): false with the answer of that kind in progress, true when there is none */
static void m_is_handed_in(ctx_t *c)
{
    const char *nm = c->m->name;
    int v2 = !strcmp(nm, "localExamIsHandedInV2"), fc = !strcmp(nm, "localFlashcardIsHandedIn");
    const char *k[6] = {"test", "view", "partquestions", "intensiveprac", "batchtype", "flashcard"};
    jlong want[6] = {0, 0, 0, 0, 0, fc};
    if (v2) {
        want[1] = I(c, 1) != 0;
        want[0] = I(c, 2) != 0;
        want[2] = I(c, 3) != 0;
        want[3] = I(c, 4) != 0;
        want[4] = I(c, 5);
    } else if (fc) want[4] = I(c, 2);
    else want[0] = I(c, 1) != 0;
#define KIND " AND coalesce((SELECT v FROM disk.prop WHERE o = e.id AND k = ?), 0) = ?"
    jlong r = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                      " JOIN disk.prop h ON h.o = e.id AND h.k = 'handedin' AND h.v = 0"
                      " LEFT JOIN disk.prop r ON r.o = e.id AND r.k = 'recycled' WHERE e.kind = 'examanswer'"
                      " AND coalesce(r.v, 0) = 0" KIND KIND KIND KIND KIND KIND " ORDER BY e.id DESC LIMIT 1",
                   "ssisisisisisi", S(c, 0), k[0], want[0], k[1], want[1], k[2], want[2], k[3], want[3], k[4], want[4], k[5], want[5]);
#undef KIND
    if (r) out_i(c, c->n - 1, obj_ent("MTOExamAnswer", r));
    ret_i(c, r == 0);
}

static void s_answer(ctx_t *c) { ret_i(c, sheet_answer(c->h)); }
static void s_iface(ctx_t *c) { ret_i(c, sheet_iface(c->h)); }

/* the item at an index path, 0 when none */
static jlong path_item(jlong s, jlong path)
{
    int n;
    jlong i = lgi(L(path), "no", -1), *v = sheet_items(s, &n), it = i >= 0 && i < n ? v[i] : 0;
    free(v);
    return it;
}

/* getQuestionSectionWithItemIndex(item index, out section) / getQuestionSection(path, out
 * section): the section of a heading or of a question in it; 1 when there is one */
static void s_question_section(ctx_t *c)
{
    jlong it;
    if (!strcmp(c->m->name, "getQuestionSection")) it = path_item(c->h, I(c, 0));
    else {
        int n;
        jlong *v = sheet_items(c->h, &n);
        it = I(c, 0) >= 0 && I(c, 0) < n ? v[I(c, 0)] : 0;
        free(v);
    }
    jlong s = it ? lgi(L(it), "qsection", 0) : 0;
    if (s) out_i(c, 1, s);
    ret_i(c, s ? 1 : 0);
}

/* the section headings: totalSections(), getItemSectionHandle(k, out MTOBaseASItemSection) */
static void s_sections(ctx_t *c)
{
    int n, k = 0, want = c->n ? (int) I(c, 0) : -1;
    jlong *v = sheet_items(c->h, &n), found = 0;
    for (int i = 0; i < n && !found; i++) {
        if (lgi(L(v[i]), "type", 0) != 1) continue;
        if (k == want) {
            found = obj_new("MTOBaseASItemSection");
            lsi(L(found), "no", k);
            lsi(L(found), "sectionitemindex", i);
            lsi(L(found), "startquestionitemindex", i + 1);
            lsi(L(found), "questionscount", lgi(L(lgi(L(v[i]), "qsection", 0)), "questionscount", 0));
        }
        k++;
    }
    free(v);
    if (want < 0) ret_i(c, k);
    else {
        if (found) out_i(c, 1, found);
        ret_i(c, found ? 1 : 0);
    }
}

/* getItemIndexByKey(type, key, out item index): for questions (type 0) the key is the question's
 * place on the sheet ("0" the first question), for other items their key */
static void s_index_by_key(ctx_t *c)
{
    int n, k = 0, found = -1, type = (int) I(c, 0);
    const char *key = S(c, 1);
    jlong *v = sheet_items(c->h, &n);
    for (int i = 0; i < n && found < 0; i++) {
        if (lgi(L(v[i]), "type", 0) != type) continue;
        if (type == 0) {
            if (*key && atoi(key) == k++) found = i;
        } else {
            char *kk = lgs(L(v[i]), "key");
            if (!strcmp(kk, key)) found = i;
            free(kk);
        }
    }
    free(v);
    if (found >= 0) out_i(c, 2, found);
    ret_i(c, found >= 0);
}

/* loadQuestionNoted(path): the item takes its question's note again */
static void s_load_noted(ctx_t *c)
{
    jlong it = path_item(c->h, I(c, 0)), q = note_ent(it);
    if (q) item_note(it, q);
    ret_i(c, q ? 0 : -1);
}

static void s_set_flag(ctx_t *c)
{
    const char *nm = c->m->name;
    const char *flag = strstr(nm, "Wronged") ? "wronged" : strstr(nm, "Favorited") ? "favorite" : "mastered";
    jlong it = path_item(c->h, I(c, 0)), q = strcmp(flag, "favorite") ? flag_ent(it) : fav_ent(it, 1);
    if (q) lsi(E(q), flag, I(c, 1) != 0);
    lsi(L(it), !strcmp(flag, "favorite") ? "favorited" : flag, I(c, 1) != 0);
    ret_i(c, q ? 0 : -1);
}

/* initForRedo(): the same questions again on a new answer of the same kind, nothing answered */
static void s_redo(ctx_t *c)
{
    jlong iface = sheet_iface(c->h), a = sheet_answer(c->h), na = obj_new("MTOExamAnswer");
    if (a) lcopy(L(a), L(na));
    static const char *const drop[] = {"__ent", "id", "handedin", "startedseconds", "endedseconds", "duration", "corrects",
                                       "wrongs", "unanswers", "score", "switchapptimes", "recycled", NULL};
    for (int i = 0; drop[i]; i++) ldel(L(na), drop[i]);
    lsi(L(iface), "arg1", na);
    int n;
    jlong *v = sheet_items(c->h, &n);
    for (int i = 0; i < n; i++) {
        jlong old = lgi(L(v[i]), "answerhandle", 0), qa = obj_new("MTOQuestionAnswer");
        static const char *const keep[] = {"examid", "questionno", "no", NULL};
        for (int k = 0; keep[k]; k++) {
            if (!lhas(L(old), keep[k])) continue;
            if (k == 0) { char *t = lgs(L(old), keep[k]); lss(L(qa), keep[k], t); free(t); }
            else lsi(L(qa), keep[k], lgi(L(old), keep[k], 0));
        }
        lsi(L(v[i]), "answerhandle", qa);
        lsi(L(v[i]), "curanswerresult", 0);
        lsi(L(v[i]), "lastanswerresult", 0);
        lsd(L(v[i]), "curscore", 0);
    }
    free(v);
    set_pages(c->h, NULL, 0, 0);
    lsi(L(c->h), "answerstarted", 0);
    lsi(L(c->h), "durationrun", 0);
    lsi(L(c->h), "resumedat", 0);
    ret_i(c, 0);
}

/* an answer is practice when it is neither a test nor a view */
static void a_is_practice(ctx_t *c) { ret_i(c, !lgi(L(c->h), "test", 0) && !lgi(L(c->h), "view", 0)); }
static void a_is_new(ctx_t *c) { ret_i(c, answer_ent(c->h) == 0); }

/* localGetWrongAnsweredExams/FavoritedExams/NotedExams(offset, count): ids of exams with such questions */
static void m_flag_exams(ctx_t *c)
{
    const char *nm = c->m->name;
    const char *flag = strstr(nm, "Wrong") ? "wronged" : strstr(nm, "Favorited") ? "favorite" : "noted";
    int n;
    char **v = sqlss(&n, "SELECT DISTINCT a.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid'"
                         " JOIN disk.prop f ON f.o = e.id AND f.k = ? AND f.v = 1 WHERE e.kind = 'question'"
                         " ORDER BY a.v LIMIT ? OFFSET ?", "sii", flag, I(c, 1), I(c, 0));
    ret_sa(c, v, n);
    free_ss(v, n);
}

/* localGetExamQuestionNoWrongHandles/FavoriteHandles(): MTOExamQuestionNo of every such question */
static void m_flag_qnos(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop f ON f.o = e.id AND f.k = ? AND f.v = 1"
                         " JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' JOIN disk.prop b ON b.o = e.id AND b.k = 'no'"
                         " WHERE e.kind = 'question' ORDER BY a.v, b.v", "s", strstr(c->m->name, "Wrong") ? "wronged" : "favorite");
    for (int i = 0; i < n; i++) {
        jlong h = obj_new("MTOExamQuestionNo");
        char *ex = lgs(E(v[i]), "examid");
        lss(L(h), "examid", ex);
        lsi(L(h), "questionno", lgi(E(v[i]), "no", 0));
        free(ex);
        v[i] = h;
    }
    ret_ja(c, v, n);
    free(v);
}

/* MTOUDBASInterface.getQuestionNoHandleFromKey(item key, out question no): keys are
 * "<question id>_<sub-question no>" */
static void ui_qno(ctx_t *c)
{
    const char *k = S(c, 0), *u = strrchr(k, '_');
    if (!u) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOUDBQuestionNo");
    lsi(L(h), "questionid", atoll(k));
    lsi(L(h), "questionno", atoll(u + 1));
    out_i(c, 1, h);
    ret_i(c, 1);
}

/* MTOMultiExamASInterface.getExamHandle(exam id, out exam): one of the sheet's exams */
static void mi_exam(ctx_t *c)
{
    jlong e = exam_eid(S(c, 0));
    if (e) out_i(c, 1, obj_ent("MTOExam", e));
    ret_i(c, e != 0);
}

/* getQuestionNoHandleFromKey(item key, out question no): keys are "<exam id>_<question no>" */
static void mi_qno(ctx_t *c)
{
    const char *k = S(c, 0), *u = strrchr(k, '_');
    if (!u) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOExamQuestionNo");
    char *ex = strndup(k, u - k);
    lss(L(h), "examid", ex);
    lsi(L(h), "questionno", atoll(u + 1));
    free(ex);
    out_i(c, 1, h);
    ret_i(c, 1);
}

/* ---- handed-in answers of an exam; deleting moves one to the recycle bin ---- */

static jlong *answers_of(const char *exam, int recycled, int *n)
{
    return sqlis(n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                    " LEFT JOIN disk.prop r ON r.o = e.id AND r.k = 'recycled' WHERE e.kind = 'examanswer'"
                    " AND coalesce(r.v, 0) = ? ORDER BY e.id DESC", "si", exam, (jlong) recycled);
}

static jlong answer_by_id(const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'examanswer'",
                "s", id);
}

static void ret_answers(ctx_t *c, int recycled)
{
    int n;
    jlong *v = answers_of(S(c, 0), recycled, &n);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOExamAnswer", v[i]);
    ret_ja(c, v, n);
    free(v);
}

static void m_answers(ctx_t *c) { ret_answers(c, 0); }
static void m_recycled_answers(ctx_t *c) { ret_answers(c, 1); }

static void m_answers_count(ctx_t *c)
{
    int n;
    free(answers_of(S(c, 0), 0, &n));
    out_i(c, 1, n);
    ret_i(c, 0);
}

static void m_answer(ctx_t *c) { ret_i(c, obj_ent("MTOExamAnswer", answer_by_id(S(c, 0)))); }

static void drop_answer(jlong a)
{
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", a);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", a);
}

static void m_recycle_answer(ctx_t *c)
{
    jlong a = answer_by_id(S(c, 0));
    if (a) lsi(E(a), "recycled", 1);
    ret_i(c, a ? 0 : -1);
}

static void m_recover_answer(ctx_t *c)
{
    jlong a = answer_by_id(S(c, 0));
    if (a) lsi(E(a), "recycled", 0);
    ret_i(c, a ? 0 : -1);
}

static void m_drop_answer(ctx_t *c)
{
    jlong a = answer_by_id(S(c, 0));
    if (a) drop_answer(a);
    ret_i(c, a ? 0 : -1);
}

static void m_recycle_answers(ctx_t *c)
{
    int n;
    jlong *v = answers_of(S(c, 0), 0, &n);
    for (int i = 0; i < n; i++) lsi(E(v[i]), "recycled", 1);
    free(v);
    ret_i(c, 0);
}

static void m_drop_answers(ctx_t *c)
{
    int n;
    jlong *v = answers_of(S(c, 0), 1, &n);
    for (int i = 0; i < n; i++) drop_answer(v[i]);
    free(v);
    ret_i(c, 0);
}

/* static factories whose arguments are the new object's properties */
static void f_new(ctx_t *c, const char *cls, const char *k0, const char *k1)
{
    jlong h = obj_new(cls);
    const char *k[2] = {k0, k1};
    for (int i = 0; i < c->n && i < 2; i++) {
        if (c->at[i] == 'S') lss(L(h), k[i], S(c, i));
        else lsi(L(h), k[i], I(c, i));
    }
    ret_i(c, h);
}

static void f_exam_question_no(ctx_t *c) { f_new(c, "MTOExamQuestionNo", "examid", "questionno"); }
static void f_udb_question_no(ctx_t *c) { f_new(c, "MTOUDBQuestionNo", "questionid", "questionno"); }
static void f_text_desc(ctx_t *c) { f_new(c, "MTOQuestionDesc", "textdesc", NULL); }

/* ---- highlights (MTOQuestionHighLight): marked ranges of a question's descriptions (MTODescHL:
 * description id, no, sub no, start, length; list "deschls") and of its note (MTONoteHL: start,
 * length; list "notehlhandles", which getNoteHLHandles reads). Adding a range joins the ranges it
 * touches, removing one cuts them; exportToJson / importFromJson write and read them as JSON (the
 * export is empty when there are none). */
static int hl_same(jlong a, jlong b)
{
    char *x = lgs(L(a), "descid"), *y = lgs(L(b), "descid");
    int same = !strcmp(x, y) && lgi(L(a), "no", 0) == lgi(L(b), "no", 0) && lgi(L(a), "subno", 0) == lgi(L(b), "subno", 0);
    free(x);
    free(y);
    return same;
}

static jlong hl_range(jlong like, const char *cls, jlong start, jlong end)
{
    jlong h = obj_new(cls);
    lcopy(L(like), L(h));
    lsi(L(h), "start", start);
    lsi(L(h), "len", end - start);
    return h;
}

static int hl_put(jlong hl, const char *list, const char *cls, jlong r, int add)
{
    int n, k = 0;
    jlong *v = longs(L(hl), list, &n), *out = malloc((n * 2 + 2) * sizeof(jlong));
    jlong s = lgi(L(r), "start", 0), e = s + lgi(L(r), "len", 0);
    for (int i = 0; i < n; i++) {
        jlong a = lgi(L(v[i]), "start", 0), b = a + lgi(L(v[i]), "len", 0);
        if (!hl_same(v[i], r) || b < s || a > e || (!add && (b == s || a == e))) out[k++] = v[i];
        else if (add) {
            if (a < s) s = a;
            if (b > e) e = b;
        } else {
            if (a < s) out[k++] = hl_range(v[i], cls, a, s);
            if (b > e) out[k++] = hl_range(v[i], cls, e, b);
        }
    }
    if (add && e > s) out[k++] = hl_range(r, cls, s, e);
    set_longs(L(hl), list, out, k);
    lsi(L(hl), "modified", 1);
    free(v);
    free(out);
    return e > s;
}

static void hl_add_desc(ctx_t *c) { ret_i(c, hl_put(c->h, "deschls", "MTODescHL", I(c, 0), 1)); }
static void hl_remove_desc(ctx_t *c) { ret_i(c, hl_put(c->h, "deschls", "MTODescHL", I(c, 0), 0)); }
static void hl_add_note(ctx_t *c) { ret_i(c, hl_put(c->h, "notehlhandles", "MTONoteHL", I(c, 0), 1)); }
static void hl_remove_note(ctx_t *c) { ret_i(c, hl_put(c->h, "notehlhandles", "MTONoteHL", I(c, 0), 0)); }

/* getDescHLHandles(description id, no, sub no): the ranges of that description */
static void hl_desc(ctx_t *c)
{
    int n, k = 0;
    jlong *v = longs(L(c->h), "deschls", &n), key = obj_new("MTODescHL");
    lss(L(key), "descid", S(c, 0));
    lsi(L(key), "no", I(c, 1));
    lsi(L(key), "subno", I(c, 2));
    for (int i = 0; i < n; i++) if (hl_same(v[i], key)) v[k++] = v[i];
    ret_ja(c, v, k);
    free(v);
}

static void hl_export(ctx_t *c)
{
    int n, m;
    jlong *d = longs(L(c->h), "deschls", &n), *t = longs(L(c->h), "notehlhandles", &m);
    char *j = malloc((n + m) * 192 + 32), *p = j;
    p += sprintf(p, "{\"desc\":[");
    for (int i = 0; i < n; i++) {
        char *id = lgs(L(d[i]), "descid");
        p += snprintf(p, 192, "%s{\"id\":\"%.100s\",\"no\":%lld,\"sub\":%lld,\"start\":%lld,\"len\":%lld}", i ? "," : "", id,
                      (long long) lgi(L(d[i]), "no", 0), (long long) lgi(L(d[i]), "subno", 0),
                      (long long) lgi(L(d[i]), "start", 0), (long long) lgi(L(d[i]), "len", 0));
        free(id);
    }
    p += sprintf(p, "],\"note\":[");
    for (int i = 0; i < m; i++)
        p += sprintf(p, "%s{\"start\":%lld,\"len\":%lld}", i ? "," : "", (long long) lgi(L(t[i]), "start", 0),
                     (long long) lgi(L(t[i]), "len", 0));
    strcpy(p, "]}");
    out_s(c, 0, n || m ? j : "");
    free(j);
    free(d);
    free(t);
    ret_i(c, 0);
}

/* the ranges of JSON written by hl_export; 0 when it is none */
static int hl_import(jlong hl, const char *json)
{
    const char *d = strstr(json, "\"desc\":["), *t = strstr(json, "\"note\":[");
    if (!d || !t) return -1;
    jlong *v = malloc((strlen(json) / 8 + 1) * sizeof(jlong));
    int n = 0, k;
    char id[128];
    long long no, sub, start, len;
    for (const char *p = d + 8; p < t && sscanf(p, "{\"id\":\"%127[^\"]\",\"no\":%lld,\"sub\":%lld,\"start\":%lld,\"len\":%lld}%n",
                                                id, &no, &sub, &start, &len, &k) == 5; p += k + 1) {
        v[n] = obj_new("MTODescHL");
        lss(L(v[n]), "descid", id);
        lsi(L(v[n]), "no", no);
        lsi(L(v[n]), "subno", sub);
        lsi(L(v[n]), "start", start);
        lsi(L(v[n++]), "len", len);
    }
    set_longs(L(hl), "deschls", v, n);
    n = 0;
    for (const char *p = t + 8; sscanf(p, "{\"start\":%lld,\"len\":%lld}%n", &start, &len, &k) == 2; p += k + 1) {
        v[n] = obj_new("MTONoteHL");
        lsi(L(v[n]), "start", start);
        lsi(L(v[n++]), "len", len);
    }
    set_longs(L(hl), "notehlhandles", v, n);
    free(v);
    return 0;
}

static void hl_import_json(ctx_t *c) { ret_i(c, hl_import(c->h, S(c, 0))); }

static void f_json_hl(ctx_t *c)
{
    f_new(c, "MTOQuestionHighLight", "json", NULL);
    hl_import(c->r.j, S(c, 0));
}

/* MTOQuestionDesc objects of a question's description slots; option and matching slots carry
 * the option as no and the slot as subNo */
static void q_descs(ctx_t *c)
{
    const char *nm = c->m->name;
    int per_option = !strncmp(nm, "option", 6) || !strncmp(nm, "matching", 8);
    const char *base = !strncmp(nm, "main", 4) ? "main" : !strncmp(nm, "explanation", 11) ? "expl"
                       : !strncmp(nm, "option", 6) ? "opt" : !strncmp(nm, "matching", 8) ? "match" : "desc";
    int groups = per_option ? (int) lgi(L(c->h), base[0] == 'o' ? "optioncount" : "matchingcount", 0) : 1;
    int cap = 16, n = 0;
    jlong *v = malloc(cap * sizeof(jlong));
    for (int g = 0; g < groups; g++) {
        char fam[64], k[96];
        if (per_option) sprintf(fam, "%s.%d", base, g + 1);
        else strcpy(fam, base);
        int m = slot_count(L(c->h), fam);
        for (int i = 0; i < m; i++) {
            jlong d = obj_new("MTOQuestionDesc");
            slot_key(k, fam, i, 0);
            char *t = lgs(L(c->h), k);
            lss(L(d), "textdesc", t);
            free(t);
            slot_key(k, fam, i, 1);
            lsi(L(d), "type", lgi(L(c->h), k, 0));
            lsi(L(d), "no", per_option ? g + 1 : i);
            lsi(L(d), "subno", per_option ? i : 0);
            /* an image, audio or video slot (types 1-3) holds the file name: its media object */
            jlong type = lgi(L(d), "type", 0);
            if (type >= 1 && type <= 3) {
                static const char *cls[] = {"MTOImageDesc", "MTOAudioDesc", "MTOVideoDesc"};
                static const char *key[] = {"imagedeschandle", "audiodeschandle", "videodeschandle"};
                jlong md = obj_new(cls[type - 1]);
                char *url = lgs(L(d), "textdesc");
                lss(L(md), "url", url);
                free(url);
                sprintf(k, "%s.%d.w", fam, i);
                lsd(L(md), "width", lgd(L(c->h), k, 0));
                sprintf(k, "%s.%d.h", fam, i);
                lsd(L(md), "height", lgd(L(c->h), k, 0));
                lsi(L(d), key[type - 1], md);
            }
            if (n == cap) v = realloc(v, (cap *= 2) * sizeof(jlong));
            v[n++] = d;
        }
    }
    ret_ja(c, v, n);
    free(v);
}

/* option letters: 1 -> "A"; several options join without separator ("AC") */
static void o_letter(ctx_t *c)
{
    char b[8];
    jlong i = I(c, c->n - 1);
    snprintf(b, sizeof b, "%c", i >= 1 && i <= 26 ? (char) ('A' + i - 1) : '?');
    ret_s(c, b);
}

static void o_letters(ctx_t *c)
{
    int n;
    jint *v = IA(c, c->n - 1, &n);
    char b[64] = "";
    for (int i = 0; i < n && i < 60; i++) b[i] = v[i] >= 1 && v[i] <= 26 ? (char) ('A' + v[i] - 1) : '?', b[i + 1] = 0;
    free(v);
    ret_s(c, b);
}

/* question numbers of the exam whose text contains the keyword */
static jlong *matching_questions(const char *exam, const char *kw, int *n)
{
    return sqlis(n, "SELECT DISTINCT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND (? = '' OR a.v = ?)"
                    " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' JOIN disk.prop t ON t.o = e.id AND t.k NOT LIKE '%.t'"
                    " AND (t.k LIKE 'desc.%' OR t.k LIKE 'main.%' OR t.k LIKE 'opt.%' OR t.k LIKE 'expl.%')"
                    " WHERE e.kind = 'question' AND instr(lower(t.v), lower(?)) > 0 ORDER BY b.v", "sss", exam, exam, kw);
}

static void m_search_question(ctx_t *c)
{
    int n;
    jlong *v = *S(c, 1) ? matching_questions(S(c, 0), S(c, 1), &n) : (n = 0, malloc(sizeof(jlong)));
    jint *r = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) r[i] = (jint) v[i];
    ret_ia(c, r, n);
    free(r);
    free(v);
}

/* MTOExamQuestionNo handles of questions of every local exam matching the keyword */
static void m_search_all(ctx_t *c)
{
    int n;
    jlong *v = *S(c, 0) ? sqlis(&n, "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop t ON t.o = e.id AND t.k NOT LIKE '%.t'"
                                    " AND (t.k LIKE 'desc.%' OR t.k LIKE 'main.%' OR t.k LIKE 'opt.%' OR t.k LIKE 'expl.%')"
                                    " WHERE e.kind = 'question' AND instr(lower(t.v), lower(?)) > 0 ORDER BY e.id", "s", S(c, 0))
                        : (n = 0, malloc(sizeof(jlong)));
    for (int i = 0; i < n; i++) {
        jlong h = obj_new("MTOExamQuestionNo");
        char *ex = lgs(E(v[i]), "examid");
        lss(L(h), "examid", ex);
        lsi(L(h), "questionno", lgi(E(v[i]), "no", 0));
        free(ex);
        v[i] = h;
    }
    ret_ja(c, v, n);
    free(v);
}

/* count question numbers drawn at random without repeats */
static void m_random_nos(ctx_t *c)
{
    int n;
    jlong *v = question_nos(S(c, 0), &n);
    int k = I(c, 1) < n ? (int) I(c, 1) : n;
    if (k < 0) k = 0;
    jint *r = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) r[i] = (jint) v[i];
    for (int i = 0; i < k; i++) {
        int j = i + (int) (sqli(0, "SELECT abs(random()) % ?", "i", (jlong) (n - i)));
        jint t = r[i];
        r[i] = r[j];
        r[j] = t;
    }
    ret_ia(c, r, k);
    free(r);
    free(v);
}

/* index paths: the item's index and the page showing it (one question a page) */
static jlong index_path(jlong s, jlong i)
{
    jlong h = obj_new("MTOBaseASItemIndexPath");
    lsi(L(h), "no", i);
    lsi(L(h), "pageindex", page_of_item(s, i));
    return h;
}

/* getAttachedFilePath(index path, file name): the file among the attached files of the item's exam */
static void s_attached_path(ctx_t *c)
{
    int n;
    jlong i = lgi(L(I(c, 0)), "no", -1), *v = sheet_items(c->h, &n);
    if (i < 0 || i >= n) { ret_s(c, ""); free(v); return; }
    char *id = lgs(L(lgi(L(v[i]), "answerhandle", 0)), "examid"), *dir = attached_folder(id);
    char *p = malloc(strlen(dir) + strlen(S(c, 1)) + 2);
    sprintf(p, "%s/%s", dir, S(c, 1));
    ret_s(c, p);
    free(p);
    free(dir);
    free(id);
    free(v);
}

/* a short answer's photos and recordings: files in its exam's attached folder, named after the
 * answer, the question and their order */
static char *mm_path(jlong s, jlong path, const char *name)
{
    char *id = lgs(L(lgi(L(path_item(s, path)), "answerhandle", 0)), "examid"), *dir = attached_folder(id);
    char *p = malloc(strlen(dir) + strlen(name) + 2);
    sprintf(p, "%s/%s", dir, name);
    free(dir);
    free(id);
    return p;
}

static void s_mm_path(ctx_t *c)
{
    char *p = mm_path(c->h, I(c, 0), S(c, 1));
    ret_s(c, p);
    free(p);
}

/* saveAnswerMMFile(index path, file, kind 1 photo / 2 recording, out name): the file copied among them */
static void s_save_mm_file(ctx_t *c)
{
    jlong qa = lgi(L(path_item(c->h, I(c, 0))), "answerhandle", 0);
    FILE *in = qa ? fopen(S(c, 1), "rb") : NULL;
    if (!in) { ret_i(c, -1); return; }
    static int seq;
    char *aid = lgs(L(qa), "examanswerid"), name[160], buf[8192];
    const char *dot = strrchr(S(c, 1), '.');
    snprintf(name, sizeof name, "mm_%s_%lld_%lld%s", aid, (long long) lgi(L(qa), "questionno", 0), (long long) now_s() * 1000 + seq++ % 1000,
             dot && !strchr(dot, '/') ? dot : "");
    free(aid);
    char *p = mm_path(c->h, I(c, 0), name);
    FILE *out = fopen(p, "wb");
    size_t k;
    while (out && (k = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, k, out);
    fclose(in);
    if (out) fclose(out);
    free(p);
    out_s(c, 3, out ? name : "");
    ret_i(c, out ? 0 : -1);
}

static void s_delete_mm_file(ctx_t *c)
{
    char *p = mm_path(c->h, I(c, 0), S(c, 1));
    int r = *S(c, 1) && !strchr(S(c, 1), '/') ? remove(p) : -1;
    free(p);
    ret_i(c, r);
}

/* saveQuestionAnswerMM(index path, recordings, photos): the files the short answer keeps */
static void s_save_mm(ctx_t *c)
{
    jlong qa = lgi(L(path_item(c->h, I(c, 0))), "answerhandle", 0);
    int na, ni;
    char **a = SA(c, 1, &na), **p = SA(c, 2, &ni);
    if (qa) {
        set_strs(L(qa), "mmaudios", a, na);
        set_strs(L(qa), "mmimages", p, ni);
    }
    free_ss(a, na);
    free_ss(p, ni);
    ret_i(c, qa ? 0 : -1);
}

/* isQuestionAddedToUDB(index path): the item's question is in the question bank (a bank sheet's
 * are, an exam's once copied into it) */
static void s_in_udb(ctx_t *c)
{
    jlong qa = lgi(L(path_item(c->h, I(c, 0))), "answerhandle", 0);
    char *ex = lgs(L(qa), "examid");
    ret_i(c, is_cls(sheet_iface(c->h), "MTOUDBASInterface")
             || sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'originexamid' AND a.v = ?"
                        " JOIN disk.prop b ON b.o = e.id AND b.k = 'originno' AND b.v = ? WHERE e.kind = 'udbq'",
                     "si", ex, lgi(L(qa), "questionno", 0)) > 0);
    free(ex);
}

/* reloadItem(index path): the item takes its question's flags and note again */
static void s_reload_item(ctx_t *c)
{
    jlong it = path_item(c->h, I(c, 0)), f = flag_ent(it);
    if (it && f) {
        lsi(L(it), "favorited", lgi(E(fav_ent(it, 0)), "favorite", 0));
        lsi(L(it), "mastered", lgi(E(f), "mastered", 0));
        lsi(L(it), "wronged", lgi(E(f), "wronged", 0));
        item_note(it, note_ent(it));
    }
    ret_i(c, it ? 0 : -1);
}

/* removeQuestionAtIndexPathHandle(index path): the item leaves the sheet and its pages */
static void s_remove_item(ctx_t *c)
{
    int n, np, k = 0;
    jlong i = lgi(L(I(c, 0)), "no", -1);
    if (!longs_remove(L(c->h), "items", (int) i)) { ret_i(c, 0); return; }
    jlong *v = sheet_items(c->h, &n);
    for (int j = 0; j < n; j++) lsi(L(v[j]), "index", j);
    free(v);
    lsi(L(c->h), "count", lgi(L(c->h), "count", 0) - 1);
    if (lhas(L(c->h), "pages")) {
        jint *pg = ints(L(c->h), "pages", &np);
        for (int j = 0; j < np; j++) if (pg[j] != i) pg[k++] = pg[j] > i ? pg[j] - 1 : pg[j];
        set_ints(L(c->h), "pages", pg, k);
        free(pg);
    } else k = n;
    if (lgi(L(c->h), "page", 0) >= k) lsi(L(c->h), "page", k > 0 ? k - 1 : 0);
    ret_i(c, 1);
}

/* checkInTimerBlock(out time is up, out no need to submit): the sheet's time limit (option
 * limitedDuration, seconds) is reached */
static void s_check_timer(ctx_t *c)
{
    jlong limit = lgi(L(lgi(L(c->h), "optionhandle", 0)), "limitedduration", 0);
    out_i(c, 0, limit > 0 && run_time(c->h) >= limit);
    out_i(c, 1, 0);
}

/* getQuestionWrongInfoHandle(item key, out info) of an exam, multi-exam or bank sheet's interface:
 * the question's results in the handed-in answers, oldest first ('1' right, '0' wrong); true when
 * it was answered */
static void if_wrong_info(ctx_t *c)
{
    const char *key = S(c, 0), *us = strrchr(key, '_');
    char *ex;
    if (us) {
        ex = xstrdup(key);
        ex[us - key] = 0;
    } else {
        jlong e = iface_exam(c->h);
        ex = lgs(E(e), "id");
    }
    jlong no = atoll(us ? us + 1 : key);
    int n, right = 0;
    char **r = sqlss(&n, "SELECT coalesce(k.v, 0) FROM disk.ent e JOIN disk.prop x ON x.o = e.id AND x.k = 'examid' AND x.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k = 'questionno' AND b.v = ?"
                         " JOIN disk.prop d ON d.o = e.id AND d.k = 'answered' AND d.v = 1"
                         " JOIN disk.prop a ON a.o = e.id AND a.k = 'answerent'"
                         " JOIN disk.prop h ON h.o = a.v AND h.k = 'handedin' AND h.v = 1"
                         " LEFT JOIN disk.prop k ON k.o = e.id AND k.k = 'correct' WHERE e.kind = 'qanswer' ORDER BY a.v",
                     "si", ex, no);
    char *res = malloc(n + 1);
    for (int i = 0; i < n; i++) right += (res[i] = atoi(r[i]) ? '1' : '0') == '1';
    res[n] = 0;
    if (n) {
        jlong h = obj_new("MTOQuestionWrongInfo");
        lss(L(h), "finalanswerresult", res);
        lsi(L(h), "questionno", no);
        lsi(L(h), "correcttimes", right);
        lsi(L(h), "wrongtimes", n - right);
        out_i(c, 1, h);
    }
    ret_i(c, n > 0);
    free(res);
    free_ss(r, n);
    free(ex);
}

static void s_cur_path(ctx_t *c) { ret_i(c, index_path(c->h, item_of_page(c->h, lgi(L(c->h), "page", 0)))); }

/* getItemIndexPathHandleAtNo(page) the path of the item shown on that page, getItemIndexPathAtIndex(item
 * index) that item's */
static void s_path_at(ctx_t *c)
{
    int n;
    free(sheet_items(c->h, &n));
    jlong i = strstr(c->m->name, "AtNo") ? item_of_page(c->h, I(c, 0)) : I(c, 0);
    int ok = i >= 0 && i < n;
    if (ok) out_i(c, 1, index_path(c->h, i));
    ret_i(c, ok);
}

/* MTOPublicQuestionASInterface.getPublicQuestionHandle(key): the listed public question of that item
 * key, 0 when none */
static void pi_question(ctx_t *c)
{
    int n;
    jlong *v = longs(L(c->h), "pqs", &n), found = 0;
    for (int i = 0; i < n && !found; i++) {
        char *id = lgs(L(v[i]), "serverid"), key[96];
        snprintf(key, sizeof key, "%s_%lld", id, (long long) lgi(L(v[i]), "questionno", 0));
        if (!strcmp(key, S(c, 0))) found = v[i];
        free(id);
    }
    free(v);
    ret_i(c, found);
}

static void s_item_at_path(ctx_t *c)
{
    int n;
    jlong i = lgi(L(I(c, 0)), "no", -1), *v = sheet_items(c->h, &n);
    int ok = i >= 0 && i < n;
    if (ok) out_i(c, 1, !strcmp(c->m->name, "getQuestionHandle") ? lgi(L(v[i]), "question", 0) : v[i]);
    ret_i(c, ok);
    free(v);
}

/* page of the first unanswered item from page `from` on, -1 when none */
static int first_unanswered(jlong s, int from)
{
    int n, m, k = -1;
    jint *p = sheet_pages(s, &n);
    jlong *v = sheet_items(s, &m);
    for (int i = from; i < n && k < 0; i++)
        if (item_state(v[p[i]]) == 2) k = i;
    free(v);
    free(p);
    return k;
}

static void s_first_unanswered(ctx_t *c)
{
    int k = first_unanswered(c->h, 0);
    if (k >= 0) out_i(c, 0, item_of_page(c->h, k));
    ret_i(c, k >= 0);
}

static void s_next_unanswered(ctx_t *c)
{
    int k = first_unanswered(c->h, (int) lgi(L(c->h), "page", 0) + 1);
    ret_i(c, k >= 0 && s_goto(c, k));
}

/* answering time in seconds: what ran before plus the run since the last resume */
static jlong run_time(jlong s)
{
    jlong t = lgi(L(s), "resumedat", 0);
    return lgi(L(s), "durationrun", 0) + (t ? now_s() - t : 0);
}

static void s_start(ctx_t *c)
{
    jlong a = sheet_answer(c->h);
    if (a && !lgi(L(a), "startedseconds", 0)) lsi(L(a), "startedseconds", now_s());
    if (!lgi(L(c->h), "answerstarted", 0)) {
        lsi(L(c->h), "durationrun", a ? lgi(L(a), "duration", 0) : 0);
        lsi(L(c->h), "resumedat", a && lgi(L(a), "handedin", 0) ? 0 : now_s());
    }
    lsi(L(c->h), "answerstarted", 1);
    ret_i(c, 0);
}

static void s_pause(ctx_t *c)
{
    lsi(L(c->h), "durationrun", run_time(c->h));
    lsi(L(c->h), "resumedat", 0);
    ret_i(c, 0);
}

static void s_resume(ctx_t *c)
{
    jlong a = sheet_answer(c->h);
    if (lgi(L(c->h), "answerstarted", 0) && !lgi(L(c->h), "resumedat", 0) && !(a && lgi(L(a), "handedin", 0)))
        lsi(L(c->h), "resumedat", now_s());
    ret_i(c, 0);
}

static void s_real_duration(ctx_t *c) { ret_i(c, run_time(c->h)); }

/* startSwitchApp()/endSwitchApp(): leaving the app while answering counts one switch on the answer */
static void s_switch(ctx_t *c)
{
    jlong a = sheet_answer(c->h);
    int answering = a && lgi(L(c->h), "answerstarted", 0) && !lgi(L(a), "handedin", 0);
    if (!strcmp(c->m->name, "startSwitchApp")) {
        if (answering) lsi(L(c->h), "switchedat", now_s());
    } else if (lgi(L(c->h), "switchedat", 0)) {
        ldel(L(c->h), "switchedat");
        if (answering) lsi(L(a), "switchapptimes", lgi(L(a), "switchapptimes", 0) + 1);
    }
    ret_i(c, 0);
}

static void s_switches(ctx_t *c)
{
    jlong a = sheet_answer(c->h);
    ret_i(c, a ? lgi(L(a), "switchapptimes", 0) : 0);
}

/* sections: runs of consecutive questions saved under the same section title; questions outside
 * any section are unarranged */
static int sections(const char *exam, jlong *out, int cap, int *unarranged)
{
    int n, k = 0;
    jlong *nos = question_nos(exam, &n);
    char prev[512] = "";
    jlong cur = 0;
    *unarranged = 0;
    for (int i = 0; i < n; i++) {
        char *t = lgs(E(question(exam, nos[i])), "sectiontitle");
        if (!*t) {
            (*unarranged)++;
            cur = 0;
        } else {
            if (!cur || strcmp(t, prev)) {
                cur = obj_new("MTOQuestionSection");
                lss(L(cur), "examid", exam);
                lss(L(cur), "sectiontitle", t);
                lsi(L(cur), "no", k + 1);
                lsi(L(cur), "startquestionno", nos[i]);
                snprintf(prev, sizeof prev, "%s", t);
                if (k < cap) out[k] = cur;
                k++;
            }
            lsi(L(cur), "questionscount", lgi(L(cur), "questionscount", 0) + 1);
        }
        free(t);
    }
    free(nos);
    return k < cap ? k : cap;
}

static void m_sections(ctx_t *c)
{
    jlong v[256];
    int un, n = sections(S(c, 0), v, 256, &un);
    out_i(c, c->n - 1, un);
    ret_ja(c, v, n);
}

static void m_question_section(ctx_t *c)
{
    jlong v[256], r = 0, want = I(c, 1);
    int un, n = sections(S(c, 0), v, 256, &un);
    for (int i = 0; i < n && !r; i++) {
        jlong start = lgi(L(v[i]), "startquestionno", 0);
        if (want >= start && want < start + lgi(L(v[i]), "questionscount", 0)) r = v[i];
    }
    ret_i(c, r);
}

const hdef_t sheet_h[] = {
    {"MTOExamManager.localGetExamSectionsHandles", m_sections},
    {"MTOExamManager.localGetExamSectionsNaturalHandles", m_sections},
    {"MTOExamManager.localGetExamQuestionSectionHandle", m_question_section},
    {"MTOAnswerSheetManager.exitAnswer", s_exit},
    {"MTOExamManager.localExamIsHandedIn", m_is_handed_in},
    {"MTOExamManager.localExamIsHandedInV2", m_is_handed_in},
    {"MTOExamManager.localFlashcardIsHandedIn", m_is_handed_in},
    {"MTOAnswerSheetManager.getCurItemIndexPathHandle", s_cur_path},
    {"MTOAnswerSheetManager.getAttachedFilePath", s_attached_path},
    {"MTOAnswerSheetManager.getItemIndexPathHandleAtNo", s_path_at},
    {"MTOAnswerSheetManager.getItemIndexPathAtIndex", s_path_at},
    {"MTOPublicQuestionASInterface.getPublicQuestionHandle", pi_question},
    {"MTOAnswerSheetManager.getItemHandleAtIndexPath", s_item_at_path},
    {"MTOAnswerSheetManager.getQuestionHandle", s_item_at_path},
    {"MTOAnswerSheetManager.getFirstUnansweredItemIndex", s_first_unanswered},
    {"MTOAnswerSheetManager.gotoNextUnansweredPage", s_next_unanswered},
    {"MTOAnswerSheetManager.startAnswer", s_start},
    {"MTOExam.stringOfOptionNo", o_letter},
    {"MTOEditExam.stringOfOptionNo", o_letter},
    {"MTOExamUtil.stringOfOptionNo", o_letter},
    {"MTOExam.stringOfOptionNoes", o_letters},
    {"MTOExamUtil.stringOfOptionNoes", o_letters},
    {"MTOExamManager.localSearchQuestion", m_search_question},
    {"MTOExamManager.localSearchExamQuestionNoHandles", m_search_all},
    {"MTOExamManager.localGetRandomQuestionNoes", m_random_nos},
    {"MTOQuestion.descHandles", q_descs},
    {"MTOQuestion.mainDescHandles", q_descs},
    {"MTOQuestion.optionDescHandles", q_descs},
    {"MTOQuestion.explanationDescHandles", q_descs},
    {"MTOQuestion.matchingDescHandles", q_descs},
    {"MTOExamQuestionNo.newHandle", f_exam_question_no},
    {"MTOUDBQuestionNo.newHandle", f_udb_question_no},
    {"MTOQuestionDesc.createFromTextHandle", f_text_desc},
    {"MTOQuestionHighLight.newHandleWithJsonHL", f_json_hl},
    {"MTOQuestionHighLight.addDescHL", hl_add_desc},
    {"MTOQuestionHighLight.removeDescHL", hl_remove_desc},
    {"MTOQuestionHighLight.addNoteHL", hl_add_note},
    {"MTOQuestionHighLight.removeNoteHL", hl_remove_note},
    {"MTOQuestionHighLight.getDescHLHandles", hl_desc},
    {"MTOQuestionHighLight.exportToJson", hl_export},
    {"MTOQuestionHighLight.importFromJson", hl_import_json},
    {"MTOExamManager.localGetExamAnswerHandles", m_answers},
    {"MTOExamManager.localGetExamRecycleAnswerHandles", m_recycled_answers},
    {"MTOExamManager.localGetExamAnswersCount", m_answers_count},
    {"MTOExamManager.localGetExamAnswerHandle", m_answer},
    {"MTOExamManager.localDeleteExamAnswer", m_recycle_answer},
    {"MTOExamManager.localRecoverExamRecycleAnswer", m_recover_answer},
    {"MTOExamManager.localDeleteExamRecycleAnswer", m_drop_answer},
    {"MTOExamManager.localDeleteExamAnswers", m_recycle_answers},
    {"MTOExamManager.localDeleteExamRecycleAnswers", m_drop_answers},
    {"MTOEditExamItem.getDesc", d_get}, {"MTOEditExamItem.getMainDesc", d_get},
    {"MTOEditExamItem.getOptionDesc", d_get}, {"MTOEditExamItem.getMatchingDesc", d_get},
    {"MTOEditExamItem.getExplanationDesc", d_get},
    {"MTOEditExamItem.insertDesc", d_insert}, {"MTOEditExamItem.insertMainDesc", d_insert},
    {"MTOEditExamItem.insertOptionDesc", d_insert}, {"MTOEditExamItem.insertMatchingDesc", d_insert},
    {"MTOEditExamItem.insertExplanationDesc", d_insert},
    {"MTOEditExamItem.updateDesc", d_update}, {"MTOEditExamItem.updateMainDesc", d_update},
    {"MTOEditExamItem.updateOptionDesc", d_update}, {"MTOEditExamItem.updateMatchingDesc", d_update},
    {"MTOEditExamItem.updateExplanationDesc", d_update},
    {"MTOEditExamItem.changeDescType", d_change_type}, {"MTOEditExamItem.changeMainDescType", d_change_type},
    {"MTOEditExamItem.changeOptionDescType", d_change_type}, {"MTOEditExamItem.changeMatchingDescType", d_change_type},
    {"MTOEditExamItem.changeExplanationDescType", d_change_type},
    {"MTOEditExamItem.updateDescImageHeight", d_image_size}, {"MTOEditExamItem.updateDescImageWidth", d_image_size},
    {"MTOEditExamItem.updateMainDescImageHeight", d_image_size}, {"MTOEditExamItem.updateMainDescImageWidth", d_image_size},
    {"MTOEditExamItem.updateOptionDescImageHeight", d_image_size}, {"MTOEditExamItem.updateOptionDescImageWidth", d_image_size},
    {"MTOEditExamItem.updateMatchingDescImageHeight", d_image_size}, {"MTOEditExamItem.updateMatchingDescImageWidth", d_image_size},
    {"MTOEditExamItem.updateExplanationDescImageHeight", d_image_size},
    {"MTOEditExamItem.updateExplanationDescImageWidth", d_image_size},
    {"MTOEditExamItem.deleteDesc", d_delete}, {"MTOEditExamItem.deleteMainDesc", d_delete},
    {"MTOEditExamItem.deleteOptionDesc", d_delete}, {"MTOEditExamItem.deleteMatchingDesc", d_delete},
    {"MTOEditExamItem.deleteExplanationDesc", d_delete},
    {"MTOEditExamItem.descIsEmpty", d_is_empty}, {"MTOEditExamItem.descNoIsEmpty", d_is_empty},
    {"MTOEditExamItem.mainDescIsEmpty", d_is_empty}, {"MTOEditExamItem.mainDescNoIsEmpty", d_is_empty},
    {"MTOEditExamItem.optionDescIsEmpty", d_is_empty}, {"MTOEditExamItem.optionDescNoIsEmpty", d_is_empty},
    {"MTOEditExamItem.matchingDescIsEmpty", d_is_empty}, {"MTOEditExamItem.matchingDescNoIsEmpty", d_is_empty},
    {"MTOEditExamItem.explanationDescIsEmpty", d_is_empty}, {"MTOEditExamItem.explanationDescNoIsEmpty", d_is_empty},
    {"MTOEditExamItem.addSingleChoiceAnswer", i_single},
    {"MTOEditExamItem.addMultiChoiceAnswer", i_multi},
    {"MTOEditExamItem.addMultiChoicePartScore", i_part_score},
    {"MTOEditExamItem.addTrueFalseAnswer", i_tf},
    {"MTOEditExamItem.addFillInBlankAnswer", i_fill},
    {"MTOEditExamItem.addMatchingAnswer", i_match},
    {"MTOEditExamItem.getSingleChoiceAnswer", i_get_single},
    {"MTOEditExamItem.getMultiChoiceAnswerScore", i_get_multi_score},
    {"MTOEditExamItem.getMultiChoiceOneOrMorePartScore", i_get_part_score},
    {"MTOEditExamItem.getMultiChoiceAnswers", i_get_multi},
    {"MTOEditExamItem.getTrueFalseAnswer", i_get_tf},
    {"MTOEditExamItem.getFillInBlankAnswer", i_get_fill},
    {"MTOEditExamItem.getMatchingAnswer", i_get_match},
    {"MTOEditExamItem.clearAnswer", i_clear},
    {"MTOEditExamItem.correctAnswerIsEmpty", i_answer_empty},
    {"MTOEditExamItem.choiceOptionsCount", i_options},
    {"MTOEditExamItem.matchingOptionsCount", i_matchings},
    {"MTOEditExamItem.isValid", i_is_valid},
    {"MTOEditExam.newQuestionHandle", x_new_question},
    {"MTOEditExam.newSectionHandle", x_new_section},
    {"MTOEditExam.addItem", x_add},
    {"MTOEditExam.insertItemBefore", x_insert_before},
    {"MTOEditExam.insertItemAfter", x_insert_after},
    {"MTOEditExam.updateItem", x_update},
    {"MTOEditExam.removeItem", x_remove},
    {"MTOEditExam.getItemHandle", x_item},
    {"MTOEditExam.questionsCount", x_questions},
    {"MTOEditExam.sectionsCount", x_sections},
    {"MTOEditExam.totalScore", x_total_score},
    {"MTOEditExam.getQuestionPosition", x_question_position},
    {"MTOEditExam.getQuestionNo", x_question_no},
    {"MTOEditExam.getQuestionScore", x_question_score},
    {"MTOExamManager.localGetExamQuestionHandle", m_question},
    {"MTOExamManager.localGetExamQuestionHandleFromVirtualNo", m_question},
    {"MTOExamManager.localGetExamQuestionNoes", m_question_noes},
    {"MTOExamManager.localGetWrongQuestionNoes", m_wrong_nos},
    {"MTOExamManager.localGetFavoritedQuestionNoes", m_fav_nos},
    {"MTOExamManager.localGetMasteredQuestionNoes", m_mastered_nos},
    {"MTOExamManager.localGetNotedQuestionNoes", m_noted_nos},
    {"MTOExamManager.localAddToWrongs", m_add_wrong},
    {"MTOExamManager.localRemoveFromWrongs", m_remove_wrong},
    {"MTOExamManager.localSetQuestionFavorited", m_set_fav},
    {"MTOExamManager.localSetQuestionMastered", m_set_mastered},
    {"MTOExamManager.localSetQuestionNoted", m_set_noted},
    {"MTOExamManager.localGetQuestionWrong", m_get_wrong},
    {"MTOExamManager.localGetQuestionFavorited", m_get_fav},
    {"MTOExamManager.localGetQuestionMastered", m_get_mastered},
    {"MTOExamManager.localGetQuestionNoted", m_get_noted},
    {"MTOExamManager.localGetExamFavoritedCount", m_fav_count},
    {"MTOExamManager.localGetExamMasteredCount", m_mastered_count},
    {"MTOExamManager.localGetExamNotedCount", m_noted_count},
    {"MTOExamManager.localGetExamWrongAnswersCount", m_wrong_count},
    {"MTOExamManager.localGetQuestionsCount", m_questions_count},
    {"MTOQuestion.type", q_type},
    {"MTOQuestion.isChoiceQuestion", q_is_choice},
    {"MTOQuestion.isSingleChoiceQuestion", q_is_single},
    {"MTOQuestion.isFillBlankQuestion", q_is_fill},
    {"MTOQuestion.isTrueFalseQuestion", q_is_tf},
    {"MTOQuestion.isFavorite", q_is_fav},
    {"MTOQuestion.getChoiceAnswers", q_choice_answers},
    {"MTOQuestion.getChoiceOriginalAnswers", q_choice_answers},
    {"MTOQuestion.getAllOptionNoes", q_all_options},
    {"MTOQuestion.getAllMatchingNoes", q_all_options},
    {"MTOQuestion.getActualChoiceOptionNo", q_actual_option},
    {"MTOQuestion.getTrueFalseAnswers", q_tf_answers},
    {"MTOQuestion.getFillInBlankAnswers", q_fill_answers},
    {"MTOQuestion.correctAnswerHandles", q_correct_answers},
    {"MTOQuestion.getMatchingAnswers", q_matching_answers},
    {"MTOQuestion.getAnswer", q_answer},
    {"MTOQuestion.markChoiceAnswer", q_mark_choice},
    {"MTOQuestion.markChoiceOriginalAnswer", q_mark_choice},
    {"MTOQuestion.markChoiceAnswers", q_mark_choices},
    {"MTOQuestion.markTrueFalseAnswer", q_mark_tf},
    {"MTOQuestion.markTrueFalseAnswers", q_mark_tfs},
    {"MTOQuestion.markFillInBlankAnswer", q_mark_fill},
    {"MTOQuestion.markFillInBlankAnswers", q_mark_fills},
    {"MTOQuestion.markMatchingAnswer", q_mark_matching},
    {"MTOQuestion.markMatchingAnswers", q_mark_matchings},
    {"MTOQuestion.markShortAnswer", q_mark_short},
    {"MTOQuestionAnswer.answerHandles", qa_answers},
    {"MTOAnswerSheetManager.isQuestionAddedToUDB", s_in_udb},
    {"MTOAnswerSheetManager.reloadItem", s_reload_item},
    {"MTOAnswerSheetManager.removeQuestionAtIndexPathHandle", s_remove_item},
    {"MTOAnswerSheetManager.checkInTimerBlock", s_check_timer},
    {"MTOAnswerSheetManager.filterIntensiveMissed", s_filter_missed},
    {"MTOAnswerSheetManager.filterIntensiveMissedAtLeast", s_filter_missed},
    {"MTOAnswerSheetManager.checkAfterQuestionAnswered", s_check_streak},
    {"MTOSingleExamASInterface.getQuestionWrongInfoHandle", if_wrong_info},
    {"MTOMultiExamASInterface.getQuestionWrongInfoHandle", if_wrong_info},
    {"MTOUDBASInterface.getQuestionWrongInfoHandle", if_wrong_info},
    {"MTOAnswerSheetManager.saveQuestionAnswerMM", s_save_mm},
    {"MTOAnswerSheetManager.saveAnswerMMFile", s_save_mm_file},
    {"MTOAnswerSheetManager.getAnswerMMFilePath", s_mm_path},
    {"MTOAnswerSheetManager.deleteAnswerMMFile", s_delete_mm_file},
    {"MTOQuestionAnswer.isChoiceAnswered", qa_choice_answered},
    {"MTOQuestionAnswer.seenAnswer", qa_seen},
    {"MTOSingleExamASInterface.examHandle", if_exam},
    {"MTOSingleExamASInterface.optionHandle", if_option},
    {"MTOAnswerSheetManager.loadStruct", s_load},
    {"MTOAnswerSheetManager.getItemsCount", s_count},
    {"MTOAnswerSheetManager.totalQuestions", s_questions},
    {"MTOAnswerSheetManager.getItemHandleAtIndex", s_item_at},
    {"MTOAnswerSheetManager.getQuestionHandleWithItemIndex", s_question_at},
    {"MTOAnswerSheetManager.getQuestionHandleWithItem", s_question_of_item},
    {"MTOAnswerSheetManager.getCurPageItemHandles", s_page_items},
    {"MTOAnswerSheetManager.getCurPageItemsCount", s_page_count},
    {"MTOAnswerSheetManager.getPageCount", s_pages},
    {"MTOAnswerSheetManager.getVisiblePageCount", s_pages},
    {"MTOAnswerSheetManager.getCurPageNo", s_cur_page},
    {"MTOAnswerSheetManager.gotoNextPage", s_next},
    {"MTOAnswerSheetManager.gotoPrevPage", s_prev},
    {"MTOAnswerSheetManager.gotoPageAtItemIndex", s_goto_index},
    {"MTOAnswerSheetManager.isCurPageFirst", s_first},
    {"MTOAnswerSheetManager.isCurPageLast", s_last},
    {"MTOAnswerSheetManager.getCorrects", s_corrects},
    {"MTOAnswerSheetManager.getWrongs", s_wrongs},
    {"MTOAnswerSheetManager.getUnanswers", s_unanswers},
    {"MTOAnswerSheetManager.getScore", s_score},
    {"MTOAnswerSheetManager.saveQuestionAnswer", s_save},
    {"MTOAnswerSheetManager.saveQuestionAnswerWithItem", s_save},
    {"MTOAnswerSheetManager.handIn", s_hand_in},
    {"MTOAnswerSheetManager.answerHandle", s_answer},
    {"MTOAnswerSheetManager.asInterfaceHandle", s_iface},
    {"MTOAnswerSheetManager.setQuestionWronged", s_set_flag},
    {"MTOAnswerSheetManager.setQuestionFavorited", s_set_flag},
    {"MTOAnswerSheetManager.setQuestionMastered", s_set_flag},
    {"MTOAnswerSheetManager.initPages", s_init_pages},
    {"MTOAnswerSheetManager.loadQuestionNoted", s_load_noted},
    {"MTOAnswerSheetManager.getItemIndexByKey", s_index_by_key},
    {"MTOAnswerSheetManager.getQuestionSectionWithItemIndex", s_question_section},
    {"MTOAnswerSheetManager.getQuestionSection", s_question_section},
    {"MTOAnswerSheetManager.totalSections", s_sections},
    {"MTOAnswerSheetManager.getItemSectionHandle", s_sections},
    {"MTOQuestionSection.descHandles", q_descs},
    {"MTOExamLevel.descHandles", q_descs},
    {"MTOAnswerSheetManager.filterWrongs", s_filter},
    {"MTOAnswerSheetManager.filterCorrects", s_filter},
    {"MTOAnswerSheetManager.filterUnanswers", s_filter},
    {"MTOAnswerSheetManager.filterFlashcardLearned", s_filter_cards},
    {"MTOAnswerSheetManager.filterFlashcardLearnedAtLeast", s_filter_cards},
    {"MTOQuestion.markFlashcardAnswer", q_mark_card},
    {"MTOAnswerSheetManager.initForRedo", s_redo},
    {"MTOAnswerSheetManager.pauseDuration", s_pause},
    {"MTOAnswerSheetManager.resumeDuration", s_resume},
    {"MTOAnswerSheetManager.getRealDuration", s_real_duration},
    {"MTOAnswerSheetManager.startSwitchApp", s_switch},
    {"MTOAnswerSheetManager.endSwitchApp", s_switch},
    {"MTOAnswerSheetManager.getSwitchAppTimes", s_switches},
    {"MTOExamAnswer.isPractice", a_is_practice},
    {"MTOExamAnswer.isNewAnswer", a_is_new},
    {"MTOExamManager.localGetWrongAnsweredExams", m_flag_exams},
    {"MTOExamManager.localGetFavoritedExams", m_flag_exams},
    {"MTOExamManager.localGetNotedExams", m_flag_exams},
    {"MTOExamManager.localGetExamQuestionNoWrongHandles", m_flag_qnos},
    {"MTOExamManager.localGetExamQuestionNoFavoriteHandles", m_flag_qnos},
    {"MTOMultiExamASInterface.getExamHandle", mi_exam},
    {"MTOMultiExamASInterface.getQuestionNoHandleFromKey", mi_qno},
    {"MTOMultiExamASInterface.optionHandle", if_option},
    {"MTOLevelExamASInterface.optionHandle", if_option},
    {"MTOUDBASInterface.optionHandle", if_option},
    {"MTOUDBASInterface.getQuestionNoHandleFromKey", ui_qno},
    {NULL, NULL}
};
