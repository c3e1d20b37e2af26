/*
 * Stand-in for the engine's group homework, its answers, reports and marking. No network: a
 * homework published to groups is a private published copy of the exam (server.c) plus one
 * stored homework per group; each member's hand-in is stored as that member's record of the
 * homework, with the score of the answer the member's answer sheet handed in. Reports count over
 * those records.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

extern jlong srv_publish_copy(const char *examid, int private_);

static jlong me(void) { return lgi(ST, "account.user", 0); }

static char *my_id(void) { return lgs(E(me()), "userid"); }

static void drop(jlong e)
{
    if (!e) return;
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
}

static jlong ent_by(const char *kind, const char *key, const char *v)
{
    if (!*v) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ? WHERE e.kind = ?",
                "sss", key, v, kind);
}

static jlong homework(const char *id) { return ent_by("mthomework", "id", id); }

static jlong group(const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('id', 'publicid') AND p.v = ?"
                   " WHERE e.kind = 'mtgroup'", "s", id);
}

/* the accepted membership of user id uid in group entity g */
static jlong member(jlong g, const char *uid)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'id' AND b.v = ?"
                   " JOIN disk.prop s ON s.o = e.id AND s.k = 'status' AND s.v = 1 WHERE e.kind = 'mtmember'", "is", g, uid);
}

/* the member's record of homework entity w, 0 before any hand-in */
static jlong record(jlong w, const char *uid)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'homeworkent' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'memberid' AND b.v = ? WHERE e.kind = 'mthwrecord'", "is", w, uid);
}

/* members' records of homework entity w with a score of at least min */
static jlong count_records(jlong w, double min)
{
    return sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'homeworkent' AND a.v = ?"
                   " JOIN disk.prop s ON s.o = e.id AND s.k = 'score' WHERE e.kind = 'mthwrecord' AND s.v >= ?", "id", w, min);
}

static void marked_members(jlong w, int *tomark, int *marked);
static jlong member_answer(jlong w, const char *uid);
static jlong *subjective_nos(jlong a, int *n);
static jlong mark_ent(jlong w, const char *uid, jlong no);

/* a homework object as one member sees it (uid NULL: as its author sees it, with statistics) */
static jlong hw_obj(jlong w, const char *uid)
{
    jlong h = obj_new("MTOGroupHomework"), t = now_s();
    lcopy(E(w), L(h));
    lsi(L(h), "started", t >= lgi(E(w), "startedseconds", 0));
    lsi(L(h), "ended", t > lgi(E(w), "endedseconds", 0));
    int tomark, marked;
    marked_members(w, &tomark, &marked);
    /* markStatus: 1 while answers handed in wait for marks, 2 once the marking is over */
    lsi(L(h), "markstatus", lgi(E(w), "markended", 0) ? 2 : marked < tomark);
    lsi(L(h), "totalmarked", marked);
    if (uid) {
        jlong r = record(w, uid);
        lsd(L(h), "score", lgd(E(r), "score", 0));
        lsi(L(h), "handedin", r && lgi(E(r), "handedno", 0) > 0);
        lsi(L(h), "localishandedin", r && lgi(E(r), "handedno", 0) > 0);
        lsi(L(h), "handedno", lgi(E(r), "handedno", 0));
        lsi(L(h), "answeredquestionscount", lgi(E(r), "answered", 0));
        lsi(L(h), "answerendedseconds", lgi(E(r), "handedseconds", 0));
        char k[64];
        snprintf(k, sizeof k, "read.%s", uid);
        lsi(L(h), "read", lhas(E(w), k));
    } else {
        jlong g = lgi(E(w), "groupent", 0);
        char *author = lgs(E(w), "authorid");
        jlong members = sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                                " JOIN disk.prop s ON s.o = e.id AND s.k = 'status' AND s.v = 1"
                                " JOIN disk.prop b ON b.o = e.id AND b.k = 'id' AND b.v <> ? WHERE e.kind = 'mtmember'", "is", g, author);
        free(author);
        lsi(L(h), "total", members);
        lsi(L(h), "totalhandedin", count_records(w, -1e300));
        lsi(L(h), "countpassed", count_records(w, lgd(E(w), "passscore", 0)));
        lsi(L(h), "statisticscompleted", 1);
        lsi(L(h), "read", 1);
        double hi = 0, lo = 0, sum = 0;
        int n;
        char **v = sqlss(&n, "SELECT s.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'homeworkent' AND a.v = ?"
                             " JOIN disk.prop s ON s.o = e.id AND s.k = 'score' WHERE e.kind = 'mthwrecord' ORDER BY s.v", "i", w);
        if (n) { lo = atof(v[0]); hi = atof(v[n - 1]); }
        for (int i = 0; i < n; i++) sum += atof(v[i]);
        free_ss(v, n);
        /* the app divides it by the number handed in for the average */
        lsd(L(h), "scoretotal", sum);
        lsd(L(h), "scorehighest", hi);
        lsd(L(h), "scorelowest", lo);
    }
    return h;
}

/* uploadHomeworkHandle(local exam id, title, description, type, duration, group ids, pass score,
 * start, end, description set, title set, level, four options, grade level, count position) */
static void u_homework(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    int n;
    char **groups = SA(c, 5, &n), *uid = my_id(), *name = lgs(E(me()), "name");
    for (int i = 0; i < n; i++) {
        jlong g = group(groups[i]);
        char *creator = lgs(E(g), "creatorid");
        int mine = g && !strcmp(creator, uid);
        free(creator);
        if (!mine) {
            err_set(c->h, -400, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。");
            ret_i(c, -400);
            free_ss(groups, n);
            free(uid);
            free(name);
            return;
        }
    }
    jlong p = srv_publish_copy(S(c, 0), 1);
    if (!p) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -1);
        free_ss(groups, n);
        free(uid);
        free(name);
        return;
    }
    lsi(E(p), "homeworkcopy", 1);
    char *sid = lgs(E(p), "serverid");
    for (int i = 0; i < n; i++) {
        jlong g = group(groups[i]), w = ent_new("mthomework");
        char id[32], *gid = lgs(E(g), "id"), *gname = lgs(E(g), "name");
        snprintf(id, sizeof id, "W%lld", (long long) w);
        lss(E(w), "id", id);
        lsi(E(w), "groupent", g);
        lss(E(w), "groupid", gid);
        lss(E(w), "groupname", gname);
        lss(E(w), "examserverid", sid);
        lss(E(w), "title", S(c, 1));
        lss(E(w), "desc", S(c, 2));
        lsi(E(w), "type", I(c, 3));
        lsi(E(w), "duration", I(c, 4));
        lsd(E(w), "passscore", F(c, 6));
        lsi(E(w), "startedseconds", I(c, 7));
        lsi(E(w), "endedseconds", I(c, 8));
        lsi(E(w), "totalquestionscount", lgi(E(p), "questionscount", 0));
        sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, 'scoretotal', v FROM disk.prop WHERE o = ? AND k = 'maximumscore'",
             "ii", w, p);
        lss(E(w), "authorid", uid);
        lss(E(w), "authorname", name);
        lsi(E(w), "createdseconds", now_s());
        free(gid);
        free(gname);
    }
    lss(L(c->h), "serverid", sid);
    lsi(L(c->h), "progress", n);
    lsi(L(c->h), "total", n);
    lsi(L(c->h), "result", 0);
    free(sid);
    free_ss(groups, n);
    free(uid);
    free(name);
    ret_i(c, 0);
}

int hw_may_download(const char *homework_id, const char *server_id)
{
    jlong w = homework(homework_id);
    char *sid = lgs(E(w), "examserverid"), *uid = my_id();
    int ok = w && !strcmp(sid, server_id) && member(lgi(E(w), "groupent", 0), uid);
    free(sid);
    free(uid);
    return ok;
}

/* homeworks of the groups: of one group (gid), given to me as a member, or authored by me */
static void ret_homeworks(ctx_t *c, const char *gid, int as_member, const char *server_id, int off, int len)
{
    char *uid = my_id();
    int n;
    jlong *v = sqlis(&n, "SELECT w.id FROM disk.ent w JOIN disk.prop g ON g.o = w.id AND g.k = 'groupent'"
                         " JOIN disk.prop gi ON gi.o = w.id AND gi.k = 'groupid' JOIN disk.prop au ON au.o = w.id AND au.k = 'authorid'"
                         " JOIN disk.prop es ON es.o = w.id AND es.k = 'examserverid'"
                         " WHERE w.kind = 'mthomework' AND (? = '' OR gi.v = ?) AND (? = '' OR es.v = ?)"
                         " AND CASE WHEN ? THEN au.v <> ? AND EXISTS (SELECT 1 FROM disk.prop a JOIN disk.prop b ON b.o = a.o"
                         " AND b.k = 'id' AND b.v = ? JOIN disk.prop s ON s.o = a.o AND s.k = 'status' AND s.v = 1"
                         " WHERE a.k = 'groupent' AND a.v = g.v) AND NOT EXISTS (SELECT 1 FROM disk.prop r WHERE r.o = w.id AND r.k = 'removed.' || ?)"
                         " ELSE au.v = ? END ORDER BY w.id DESC LIMIT ? OFFSET ?",
                     "ssssissssii", gid, gid, server_id, server_id, (jlong) as_member, uid, uid, uid, uid,
                     (jlong) (len > 0 ? len : -1), (jlong) (off > 0 ? off : 0));
    for (int i = 0; i < n; i++) v[i] = hw_obj(v[i], as_member ? uid : NULL);
    ret_ja(c, me() ? v : NULL, me() ? n : 0);
    free(v);
    free(uid);
}

static void l_created(ctx_t *c) { ret_homeworks(c, "", 0, "", 0, 0); }
static void l_recent(ctx_t *c) { ret_homeworks(c, "", 1, "", 0, 0); }
static void l_group(ctx_t *c) { ret_homeworks(c, S(c, 0), 0, "", (int) I(c, 1), (int) I(c, 2)); }
static void l_mine(ctx_t *c) { ret_homeworks(c, S(c, 0), 1, "", (int) I(c, 1), (int) I(c, 2)); }
static void l_mine_by_exam(ctx_t *c) { ret_homeworks(c, "", 1, S(c, 0), 0, 0); }

/* getMTGroupMemberHomeworkHandle(group id, homework id, member id): 0 when none */
static void g_member_homework(ctx_t *c)
{
    jlong w = homework(S(c, 1));
    ret_i(c, w && member(lgi(E(w), "groupent", 0), S(c, 2)) ? hw_obj(w, S(c, 2)) : 0);
}

/* getMTGroupMemberHomeworksHandles(group id, member id, offset, count) */
static void l_member_homeworks(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT w.id FROM disk.ent w JOIN disk.prop gi ON gi.o = w.id AND gi.k = 'groupid' AND gi.v = ?"
                         " WHERE w.kind = 'mthomework' ORDER BY w.id DESC LIMIT ? OFFSET ?",
                     "sii", S(c, 0), I(c, 3) > 0 ? I(c, 3) : -1, I(c, 2) > 0 ? I(c, 2) : 0);
    for (int i = 0; i < n; i++) v[i] = hw_obj(v[i], S(c, 1));
    ret_ja(c, v, n);
    free(v);
}

static void refresh_mine(ctx_t *c)
{
    jlong h = I(c, 0);
    char *id = lgs(L(h), "id"), *uid = my_id();
    jlong w = homework(id);
    if (w) lcopy(L(hw_obj(w, uid)), L(h));
    free(id);
    free(uid);
    ret_i(c, w ? 0 : -400);
}

static void read_homework(ctx_t *c)
{
    err_clear(c->h);
    jlong w = homework(S(c, 0));
    if (!w || !me()) { err_set(c->h, -400, 38, "No such homework.", "没有这个作业。"); ret_i(c, -400); return; }
    char *uid = my_id(), k[64];
    snprintf(k, sizeof k, "read.%s", uid);
    lsi(E(w), k, 1);
    free(uid);
    ret_i(c, 0);
}

/* localSaveHomeworkExamAnswerUnUploaded(homework id, answer id) */
static void save_unuploaded(ctx_t *c)
{
    char k[96];
    snprintf(k, sizeof k, "hwanswer.%s", S(c, 0));
    lss(ST, k, S(c, 1));
    ret_i(c, 0);
}

/* uploadMTGroupHomeworkAnswer(homework id): the handed-in answer becomes the member's record */
static void upload_answer(ctx_t *c)
{
    err_clear(c->h);
    jlong w = homework(S(c, 0));
    char k[96], *uid = my_id();
    snprintf(k, sizeof k, "hwanswer.%s", S(c, 0));
    char *aid = lgs(ST, k);
    jlong a = ent_by("examanswer", "id", aid);
    if (!w || !member(lgi(E(w), "groupent", 0), uid)) {
        err_set(c->h, -400, 38, "No such homework.", "没有这个作业。");
        ret_i(c, -400);
    } else if (!a || !lgi(E(a), "handedin", 0)) {
        err_set(c->h, -1, 39, "The answer has not been handed in.", "答卷尚未交卷。");
        ret_i(c, -1);
    } else {
        jlong r = record(w, uid);
        if (!r) {
            r = ent_new("mthwrecord");
            char *name = lgs(E(me()), "name");
            lsi(E(r), "homeworkent", w);
            lss(E(r), "memberid", uid);
            lss(E(r), "name", name);
            free(name);
        }
        lsd(E(r), "score", lgd(E(a), "score", 0));
        lsi(E(r), "answered", lgi(E(a), "corrects", 0) + lgi(E(a), "wrongs", 0));
        lsi(E(r), "corrects", lgi(E(a), "corrects", 0));
        lsi(E(r), "duration", lgi(E(a), "duration", 0));
        lsi(E(r), "handedno", lgi(E(r), "handedno", 0) + 1);
        lsi(E(r), "handedseconds", now_s());
        lss(E(r), "answerid", aid);
        ldel(ST, k);
        ret_i(c, 0);
    }
    free(uid);
    free(aid);
}

/* getMTGroupHomeworkMemberScoresHandles and ...MemberMarkHandles(homework id, name filter, sort,
 * offset, count): the
 * group's members (its author left out) with their hand-ins, best score first (sort 0) or lowest
 * first; members who handed nothing in come last */
static void l_member_scores(ctx_t *c)
{
    jlong w = homework(S(c, 0)), g = lgi(E(w), "groupent", 0);
    char *author = lgs(E(w), "authorid");
    int n;
    jlong *v = sqlis(&n, "SELECT m.id FROM disk.ent m JOIN disk.prop a ON a.o = m.id AND a.k = 'groupent' AND a.v = ?"
                         " JOIN disk.prop st ON st.o = m.id AND st.k = 'status' AND st.v = 1"
                         " JOIN disk.prop u ON u.o = m.id AND u.k = 'id' AND u.v <> ?"
                         " JOIN disk.prop nm ON nm.o = m.id AND nm.k = 'name'"
                         " LEFT JOIN disk.prop al ON al.o = m.id AND al.k = 'alias'"
                         " LEFT JOIN (SELECT b.v AS uid, s.v AS score FROM disk.ent r JOIN disk.prop h ON h.o = r.id AND h.k = 'homeworkent'"
                         " AND h.v = ? JOIN disk.prop b ON b.o = r.id AND b.k = 'memberid' JOIN disk.prop s ON s.o = r.id AND s.k = 'score'"
                         " WHERE r.kind = 'mthwrecord') rs ON rs.uid = u.v"
                         " WHERE m.kind = 'mtmember' AND (instr(lower(nm.v), lower(?)) > 0 OR instr(lower(coalesce(al.v, '')), lower(?)) > 0)"
                         " ORDER BY rs.score IS NULL, CASE WHEN ? THEN rs.score ELSE -rs.score END, m.id LIMIT ? OFFSET ?",
                     "isissiii", g, author, w, S(c, 1), S(c, 1), (jlong) (I(c, 2) != 0),
                     I(c, 4) > 0 ? I(c, 4) : -1, I(c, 3) > 0 ? I(c, 3) : 0);
    free(author);
    for (int i = 0; i < n; i++) {
        jlong m = v[i], h = obj_new("MTOGroupMember");
        char *uid = lgs(E(m), "id"), *alias = lgs(E(m), "alias");
        jlong r = record(w, uid);
        lcopy(E(m), L(h));
        if (*alias) lss(L(h), "name", alias);
        lsd(L(h), "score", lgd(E(r), "score", 0));
        lsd(L(h), "totalscore", lgd(E(w), "scoretotal", 0));
        lsi(L(h), "handedin", r != 0);
        lsi(L(h), "handedno", lgi(E(r), "handedno", 0));
        lsi(L(h), "handedincount", lgi(E(r), "handedno", 0));
        lsi(L(h), "handedinseconds", lgi(E(r), "handedseconds", 0));
        lsi(L(h), "duration", lgi(E(r), "duration", 0));
        int subjective, marked = 0;
        jlong *nos = subjective_nos(member_answer(w, uid), &subjective);
        for (int k = 0; k < subjective; k++) marked += mark_ent(w, uid, nos[k]) != 0;
        free(nos);
        lsi(L(h), "totalmarkcount", subjective);
        lsi(L(h), "markedcount", marked);
        free(uid);
        free(alias);
        v[i] = h;
    }
    ret_ja(c, v, n);
    free(v);
}

/* getMTGroupMemberScoresHandles(group id, name filter, sort, offset, count): the group's members
 * (its creator left out) with their hand-ins over all the group's homeworks: the sum of their
 * scores (as score and as totalscore, which the app shows beside the number handed in), best
 * first (sort 0) or lowest first */
static void l_group_member_scores(ctx_t *c)
{
    jlong g = group(S(c, 0));
    char *creator = lgs(E(g), "creatorid");
    int n;
    jlong *v = sqlis(&n, "SELECT m.id FROM disk.ent m JOIN disk.prop a ON a.o = m.id AND a.k = 'groupent' AND a.v = ?"
                         " JOIN disk.prop st ON st.o = m.id AND st.k = 'status' AND st.v = 1"
                         " JOIN disk.prop u ON u.o = m.id AND u.k = 'id' AND u.v <> ?"
                         " JOIN disk.prop nm ON nm.o = m.id AND nm.k = 'name'"
                         " LEFT JOIN disk.prop al ON al.o = m.id AND al.k = 'alias'"
                         " LEFT JOIN (SELECT b.v AS uid, sum(s.v) AS score FROM disk.ent r JOIN disk.prop h ON h.o = r.id AND h.k = 'homeworkent'"
                         " JOIN disk.prop hg ON hg.o = h.v AND hg.k = 'groupent' AND hg.v = ?"
                         " JOIN disk.prop b ON b.o = r.id AND b.k = 'memberid' JOIN disk.prop s ON s.o = r.id AND s.k = 'score'"
                         " WHERE r.kind = 'mthwrecord' GROUP BY b.v) rs ON rs.uid = u.v"
                         " WHERE m.kind = 'mtmember' AND (instr(lower(nm.v), lower(?)) > 0 OR instr(lower(coalesce(al.v, '')), lower(?)) > 0)"
                         " ORDER BY rs.score IS NULL, CASE WHEN ? THEN rs.score ELSE -rs.score END, m.id LIMIT ? OFFSET ?",
                     "isissiii", g, creator, g, S(c, 1), S(c, 1), (jlong) (I(c, 2) != 0),
                     I(c, 4) > 0 ? I(c, 4) : -1, I(c, 3) > 0 ? I(c, 3) : 0);
    free(creator);
    int nw;
    jlong *w = sqlis(&nw, "SELECT o FROM disk.prop WHERE k = 'groupent' AND v = ? AND o IN (SELECT id FROM disk.ent WHERE kind = 'mthomework')",
                     "i", g);
    for (int i = 0; i < n; i++) {
        jlong m = v[i], h = obj_new("MTOGroupMember");
        char *uid = lgs(E(m), "id"), *alias = lgs(E(m), "alias");
        double score = 0;
        jlong handed = 0, times = 0;
        for (int k = 0; k < nw; k++) {
            jlong r = record(w[k], uid);
            if (!r) continue;
            score += lgd(E(r), "score", 0);
            handed++;
            times += lgi(E(r), "handedno", 0);
        }
        lcopy(E(m), L(h));
        if (*alias) lss(L(h), "name", alias);
        lsd(L(h), "score", score);
        lsd(L(h), "totalscore", score);
        lsi(L(h), "handedin", handed != 0);
        lsi(L(h), "handedincount", handed);
        lsi(L(h), "handedno", times);
        free(uid);
        free(alias);
        v[i] = h;
    }
    free(w);
    ret_ja(c, v, n);
    free(v);
}

/* getMTGroupHomeworkStatisticsHandle(homework id, out statistics): 0 when found */
static void g_statistics(ctx_t *c)
{
    err_clear(c->h);
    jlong w = homework(S(c, 0));
    if (!w) { err_set(c->h, -400, 38, "No such homework.", "没有这个作业。"); ret_i(c, -400); return; }
    out_i(c, 1, hw_obj(w, NULL));
    ret_i(c, 0);
}

static void delete_homework(ctx_t *c)
{
    err_clear(c->h);
    jlong w = homework(S(c, 0));
    char *uid = my_id(), *author = lgs(E(w), "authorid");
    if (!w || strcmp(uid, author)) {
        err_set(c->h, -400, 30, "Only the homework's author can do this.", "只有作业的布置者可以这样做。");
        ret_i(c, -400);
    } else {
        int n;
        jlong *v = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'homeworkent' AND v = ?", "i", w);
        for (int i = 0; i < n; i++) drop(v[i]);
        free(v);
        drop(w);
        ret_i(c, 0);
    }
    free(uid);
    free(author);
}

/* the group's author asking for member uid's record of homework id: 0 (and the error set) when
 * the homework is not the current user's or the member handed nothing in */
static jlong marked_record(ctx_t *c, const char *id, const char *uid)
{
    err_clear(c->h);
    jlong w = homework(id), r = record(w, uid);
    char *me_id = my_id(), *author = lgs(E(w), "authorid");
    int mine = w && !strcmp(me_id, author);
    free(me_id);
    free(author);
    if (!mine) { err_set(c->h, -400, 30, "Only the homework's author can do this.", "只有作业的布置者可以这样做。"); return 0; }
    if (!r || !lgi(E(r), "handedno", 0)) { err_set(c->h, -400, 39, "The answer has not been handed in.", "答卷尚未交卷。"); return 0; }
    return r;
}

/* isMTGroupMemberAnswerDownloaded(homework id, member id, handed-in seconds, out downloaded):
 * downloaded when the author fetched that member's hand-in of that time or later */
static void member_answer_downloaded(ctx_t *c)
{
    jlong r = marked_record(c, S(c, 0), S(c, 1));
    if (!r) { ret_i(c, -400); return; }
    out_i(c, 3, lhas(E(r), "fetched") && lgi(E(r), "fetched", 0) >= lgi(E(r), "handedseconds", 0)
                && lgi(E(r), "fetched", 0) >= I(c, 2));
    ret_i(c, 0);
}

/* downloadMTGroupMemberAnswer(homework id, member id): the member's handed-in answer becomes
 * readable to the author */
static void download_member_answer(ctx_t *c)
{
    jlong r = marked_record(c, S(c, 0), S(c, 1));
    if (!r) { ret_i(c, -400); return; }
    lsi(E(r), "fetched", now_s());
    ret_i(c, 0);
}

/* localGetMTGroupMemberAnswerHandle(homework id, member id, out answer): 1 when fetched */
static void local_member_answer(ctx_t *c)
{
    jlong r = record(homework(S(c, 0)), S(c, 1));
    char *aid = lgs(E(r), "answerid");
    jlong a = r && lhas(E(r), "fetched") ? ent_by("examanswer", "id", aid) : 0;
    free(aid);
    if (a) out_i(c, 2, obj_ent("MTOExamAnswer", a));
    ret_i(c, a != 0);
}

/* ---- marking: the homework author's marks of the members' subjective (short answer, type 0)
 * questions. One "hwmark" entity per homework, member and question no holds a score and a
 * corrected flag per answer part ("score.<i>", "corrected.<i>"), the comment and the marker, and
 * "uploaded" once sent. Sending the marks re-counts the member's score: a marked question scores
 * its mark, the others what the member's sheet scored. */

static jlong member_answer(jlong w, const char *uid)
{
    char *aid = lgs(E(record(w, uid)), "answerid");
    jlong a = ent_by("examanswer", "id", aid);
    free(aid);
    return a;
}

/* the numbers of the subjective questions of the member's answer a */
static jlong *subjective_nos(jlong a, int *n)
{
    char *ex = lgs(E(a), "examid");
    jlong *v = sqlis(n, "SELECT b.v FROM disk.ent e JOIN disk.prop x ON x.o = e.id AND x.k = 'examid' AND x.v = ?"
                        " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'questiontype'"
                        " WHERE e.kind = 'question' AND coalesce(t.v, 0) = 0 ORDER BY b.v", "s", ex);
    free(ex);
    return v;
}

static jlong mark_ent(jlong w, const char *uid, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'homeworkent' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'memberid' AND b.v = ?"
                   " JOIN disk.prop n ON n.o = e.id AND n.k = 'no' AND n.v = ? WHERE e.kind = 'hwmark'", "isi", w, uid, no);
}

static double mark_total(loc_t l)
{
    double s = 0;
    char k[32];
    for (int i = 0; i < lgi(l, "answerscount", 1); i++) {
        snprintf(k, sizeof k, "score.%d", i);
        s += lgd(l, k, 0);
    }
    return s;
}

/* the member's answer to question no of homework w, 0 when none */
static jlong member_qanswer(jlong w, const char *uid, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'answerent' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'questionno' AND b.v = ? WHERE e.kind = 'qanswer'",
                "ii", member_answer(w, uid), no);
}

/* what the member scored at question no: its mark, else what the sheet scored */
static double question_score(jlong w, const char *uid, jlong no)
{
    jlong m = mark_ent(w, uid, no);
    return m ? mark_total(E(m)) : lgd(E(member_qanswer(w, uid, no)), "score", 0);
}

/* the mark of question no as an MTOHomeworkAnswerMark: the one stored, else what the sheet scored */
static jlong mark_obj(jlong w, const char *uid, jlong no)
{
    jlong h = obj_new("MTOHomeworkAnswerMark"), m = mark_ent(w, uid, no);
    if (m) {
        lcopy(E(m), L(h));
        return h;
    }
    jlong qa = member_qanswer(w, uid, no);
    lsi(L(h), "no", no);
    lss(L(h), "memberid", uid);
    lsi(L(h), "answerscount", 1);
    lsd(L(h), "score.0", lgd(E(qa), "score", 0));
    lsi(L(h), "corrected.0", lgi(E(qa), "correct", 0));
    return h;
}

/* members of homework w whose handed-in answers have subjective questions, and of them those
 * whose subjective questions all have marks */
static void marked_members(jlong w, int *tomark, int *marked)
{
    int n;
    char **uids = sqlss(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'homeworkent' AND a.v = ?"
                            " JOIN disk.prop b ON b.o = e.id AND b.k = 'memberid' WHERE e.kind = 'mthwrecord'", "i", w);
    *tomark = 0;
    *marked = 0;
    for (int i = 0; i < n; i++) {
        int m, k = 0;
        jlong *nos = subjective_nos(member_answer(w, uids[i]), &m);
        for (int j = 0; j < m; j++) k += mark_ent(w, uids[i], nos[j]) != 0;
        *tomark += m > 0;
        *marked += m > 0 && k == m;
        free(nos);
    }
    free_ss(uids, n);
}

/* localGetHomeworkMemberAnswerMarkHandles(homework id, member id): one per subjective question */
static void l_marks(ctx_t *c)
{
    jlong w = homework(S(c, 0));
    int n;
    jlong *v = subjective_nos(member_answer(w, S(c, 1)), &n);
    for (int i = 0; i < n; i++) v[i] = mark_obj(w, S(c, 1), v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* localGetHomeworkAnswerMarkHandle(homework id, member id, question no, out mark) */
static void g_mark(ctx_t *c)
{
    jlong w = homework(S(c, 0));
    out_i(c, 3, w ? mark_obj(w, S(c, 1), I(c, 2)) : 0);
    ret_i(c, w ? 0 : -1);
}

/* localSaveHomeworkAnswerMarkHandle(homework id, member id, question no, mark) */
static void save_mark(ctx_t *c)
{
    jlong w = homework(S(c, 0)), m = mark_ent(w, S(c, 1), I(c, 2));
    if (!w || !I(c, 3)) { ret_i(c, -1); return; }
    if (!m) m = ent_new("hwmark");
    lcopy(L(I(c, 3)), E(m));
    lsi(E(m), "homeworkent", w);
    lss(E(m), "memberid", S(c, 1));
    lsi(E(m), "no", I(c, 2));
    lsi(E(m), "uploaded", 0);
    ret_i(c, 0);
}

/* localGetMTGroupMemberMarkedCount(homework id, member id, out questions to mark, out marked) */
static void member_marked_count(ctx_t *c)
{
    jlong w = homework(S(c, 0));
    int n, k = 0;
    jlong *nos = subjective_nos(member_answer(w, S(c, 1)), &n);
    for (int i = 0; i < n; i++) k += mark_ent(w, S(c, 1), nos[i]) != 0;
    free(nos);
    out_i(c, 2, n);
    out_i(c, 3, k);
    ret_i(c, 0);
}

/* localGetMTHomeworkMarkedCount(homework id, out members marked) */
static void homework_marked_count(ctx_t *c)
{
    int tomark, marked;
    marked_members(homework(S(c, 0)), &tomark, &marked);
    out_i(c, 1, marked);
    ret_i(c, 0);
}

/* localGetHomeworkAnswerMarkStatus(homework id, member id, out status): 1 when the member's
 * answer has marks */
static void mark_status(ctx_t *c)
{
    jlong w = homework(S(c, 0));
    out_i(c, 2, sqli(0, "SELECT count(*) FROM disk.prop a JOIN disk.prop b ON b.o = a.o AND b.k = 'memberid' AND b.v = ?"
                        " WHERE a.k = 'homeworkent' AND a.v = ? AND a.o IN (SELECT id FROM disk.ent WHERE kind = 'hwmark')",
                     "si", S(c, 1), w) > 0);
    ret_i(c, 0);
}

static int unuploaded(jlong w)
{
    return sqli(0, "SELECT count(*) FROM disk.prop a JOIN disk.prop u ON u.o = a.o AND u.k = 'uploaded' AND u.v = 0"
                   " WHERE a.k = 'homeworkent' AND a.v = ? AND a.o IN (SELECT id FROM disk.ent WHERE kind = 'hwmark')", "i", w) > 0;
}

static void has_unuploaded(ctx_t *c) { ret_i(c, unuploaded(homework(S(c, 0)))); }

/* uploadHomeworkAnswerMarks(homework id): by its author; each member with new marks is re-counted */
static void upload_marks(ctx_t *c)
{
    err_clear(c->h);
    jlong w = homework(S(c, 0));
    char *uid = my_id(), *author = lgs(E(w), "authorid");
    int mine = w && !strcmp(uid, author);
    free(uid);
    free(author);
    if (!mine) { err_set(c->h, -400, 30, "Only the homework's author can do this.", "只有作业的布置者可以这样做。"); ret_i(c, -400); return; }
    int n;
    char **members = sqlss(&n, "SELECT DISTINCT b.v FROM disk.prop a JOIN disk.prop b ON b.o = a.o AND b.k = 'memberid'"
                               " JOIN disk.prop u ON u.o = a.o AND u.k = 'uploaded' AND u.v = 0"
                               " WHERE a.k = 'homeworkent' AND a.v = ? AND a.o IN (SELECT id FROM disk.ent WHERE kind = 'hwmark')", "i", w);
    for (int i = 0; i < n; i++) {
        jlong r = record(w, members[i]), a = member_answer(w, members[i]);
        int m;
        jlong *qa = sqlis(&m, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'answerent' AND a.v = ?"
                              " WHERE e.kind = 'qanswer'", "i", a);
        double score = 0;
        for (int k = 0; k < m; k++) {
            jlong mk = mark_ent(w, members[i], lgi(E(qa[k]), "questionno", 0));
            score += mk ? mark_total(E(mk)) : lgd(E(qa[k]), "score", 0);
        }
        free(qa);
        if (r) lsd(E(r), "score", score);
        if (a) lsd(E(a), "score", score);
    }
    free_ss(members, n);
    sqlx("UPDATE disk.prop SET v = 1 WHERE k = 'uploaded' AND o IN (SELECT o FROM disk.prop WHERE k = 'homeworkent' AND v = ?)"
         " AND o IN (SELECT id FROM disk.ent WHERE kind = 'hwmark')", "i", w);
    ret_i(c, 0);
}

/* downloadHomeworkAnswerMarks(homework id): the marks are in the store the author reads */
static void download_marks(ctx_t *c) { err_clear(c->h); ret_i(c, homework(S(c, 0)) ? 0 : -400); }

/* markHomeworkAnswerEnd(homework id): the marking is over */
static void mark_end(ctx_t *c)
{
    err_clear(c->h);
    jlong w = homework(S(c, 0));
    if (w) lsi(E(w), "markended", 1);
    ret_i(c, w ? 0 : -400);
}

static void am_score(ctx_t *c)
{
    char k[32];
    snprintf(k, sizeof k, "score.%d", (int) I(c, 0));
    ret_d(c, lgd(L(c->h), k, 0));
}

static void am_corrected(ctx_t *c)
{
    char k[32];
    snprintf(k, sizeof k, "corrected.%d", (int) I(c, 0));
    ret_i(c, lgi(L(c->h), k, 0));
}

static void am_set_score(ctx_t *c)
{
    char k[32];
    snprintf(k, sizeof k, "score.%d", (int) I(c, 0));
    lsd(L(c->h), k, F(c, 1));
    if (I(c, 0) >= lgi(L(c->h), "answerscount", 1)) lsi(L(c->h), "answerscount", I(c, 0) + 1);
}

static void am_set_corrected(ctx_t *c)
{
    char k[32];
    snprintf(k, sizeof k, "corrected.%d", (int) I(c, 0));
    lsi(L(c->h), k, I(c, 1) != 0);
}

static void am_total(ctx_t *c) { ret_d(c, mark_total(L(c->h))); }

/* getMTGroupHomeworkQuestionStatisticsHandles(homework id, question no): the question over the
 * members' hand-ins: right, wrong and unanswered counts, the rate of right answers, the scores
 * summed, and each score given with the share of the members who scored it; none before a hand-in */
static void l_question_stats(ctx_t *c)
{
    jlong w = homework(S(c, 0)), no = I(c, 1);
    int n;
    char **uids = sqlss(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'homeworkent' AND a.v = ?"
                            " JOIN disk.prop b ON b.o = e.id AND b.k = 'memberid' WHERE e.kind = 'mthwrecord' ORDER BY e.id", "i", w);
    if (!n) {
        ret_ja(c, NULL, 0);
        free_ss(uids, n);
        return;
    }
    jlong h = obj_new("MTOHomeworkQuestionStat"), *details = malloc(n * sizeof(jlong));
    double *score = malloc(n * sizeof(double)), total = 0;
    int right = 0, wrong = 0, none = 0, nd = 0;
    for (int i = 0; i < n; i++) {
        jlong qa = member_qanswer(w, uids[i], no);
        score[i] = question_score(w, uids[i], no);
        total += score[i];
        if (!lgi(E(qa), "answered", 0)) none++;
        else if (lgi(E(qa), "correct", 0)) right++;
        else wrong++;
    }
    for (int i = 0; i < n; i++) {
        int seen = 0, k = 0;
        for (int j = 0; j < n; j++) {
            seen |= j < i && score[j] == score[i];
            k += score[j] == score[i];
        }
        if (seen) continue;
        details[nd] = obj_new("MTOHomeworkQuestionStatScoreDetail");
        lsd(L(details[nd]), "score", score[i]);
        lsd(L(details[nd++]), "rate", k * 100.0 / n);
    }
    lsi(L(h), "no", no);
    lsi(L(h), "answerno", 0);
    lsi(L(h), "corrects", right);
    lsi(L(h), "wrongs", wrong);
    lsi(L(h), "unanswers", none);
    lsd(L(h), "rate", right * 100.0 / n);
    lsd(L(h), "totalscore", total);
    set_longs(L(h), "scoredetailshandles", details, nd);
    ret_ja(c, &h, 1);
    free(details);
    free(score);
    free_ss(uids, n);
}

/* getMTGroupHomeworkQuestionMemberScoresHandles(homework id, question no, name filter, sort, mode,
 * offset, count): the group's members (its author left out) with what each scored at the question */
static void l_question_member_scores(ctx_t *c)
{
    jlong w = homework(S(c, 0)), g = lgi(E(w), "groupent", 0), no = I(c, 1);
    char *author = lgs(E(w), "authorid");
    int n;
    jlong *v = sqlis(&n, "SELECT m.id FROM disk.ent m JOIN disk.prop a ON a.o = m.id AND a.k = 'groupent' AND a.v = ?"
                         " JOIN disk.prop st ON st.o = m.id AND st.k = 'status' AND st.v = 1"
                         " JOIN disk.prop u ON u.o = m.id AND u.k = 'id' AND u.v <> ?"
                         " JOIN disk.prop nm ON nm.o = m.id AND nm.k = 'name'"
                         " LEFT JOIN disk.prop al ON al.o = m.id AND al.k = 'alias'"
                         " WHERE m.kind = 'mtmember' AND (instr(lower(nm.v), lower(?)) > 0 OR instr(lower(coalesce(al.v, '')), lower(?)) > 0)"
                         " ORDER BY m.id LIMIT ? OFFSET ?",
                     "isssii", g, author, S(c, 2), S(c, 2), I(c, 6) > 0 ? I(c, 6) : -1, I(c, 5) > 0 ? I(c, 5) : 0);
    free(author);
    for (int i = 0; i < n; i++) {
        jlong h = obj_new("MTOGroupMember");
        char *uid = lgs(E(v[i]), "id"), *alias = lgs(E(v[i]), "alias");
        jlong r = record(w, uid), qa = member_qanswer(w, uid, no), m = mark_ent(w, uid, no);
        char *comment = lgs(E(m), "markercomment");
        lcopy(E(v[i]), L(h));
        if (*alias) lss(L(h), "name", alias);
        lsi(L(h), "handedin", r != 0);
        lsi(L(h), "handedinseconds", lgi(E(r), "handedseconds", 0));
        lsd(L(h), "score", question_score(w, uid, no));
        lsi(L(h), "correct", lgi(E(qa), "correct", 0));
        lsi(L(h), "unanswered", r && !lgi(E(qa), "answered", 0));
        lss(L(h), "markercomment", comment);
        free(comment);
        free(uid);
        free(alias);
        v[i] = h;
    }
    ret_ja(c, v, n);
    free(v);
}

/* the manual marking options of an exam's question (allowAnswer: a subjective question is answered
 * on the sheet; uploads, text length), set on the score sheet: entity "qmarking" per exam and no */
static jlong marking_ent(const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'qmarking'", "si", exam, no);
}

/* localCreateQuestionManualMarkingHandle(exam id, question no, options) */
static void create_marking(ctx_t *c)
{
    jlong m = marking_ent(S(c, 0), I(c, 1));
    if (!I(c, 2)) { ret_i(c, -1); return; }
    if (!m) m = ent_new("qmarking");
    lcopy(L(I(c, 2)), E(m));
    lss(E(m), "examid", S(c, 0));
    lsi(E(m), "no", I(c, 1));
    ret_i(c, 0);
}

/* localGetQuestionManualMarkingHandle(exam id, question no): the options set, else the defaults */
static void get_marking(ctx_t *c)
{
    jlong m = marking_ent(S(c, 0), I(c, 1)), h = obj_new("MTOQuesionMarkingOption");
    if (m) lcopy(E(m), L(h));
    ret_i(c, h);
}

/* the homework answer sheet's interface: (manager, answer, homework) */
static void if_homework(ctx_t *c) { ret_i(c, lgi(L(c->h), "arg2", 0)); }

static void if_exam(ctx_t *c)
{
    char *id = lgs(L(lgi(L(c->h), "arg1", 0)), "examid");
    ret_i(c, obj_ent("MTOExam", ent_by("exam", "id", id)));
    free(id);
}

/* the member homework sheet's interface: (manager, answer, homework, member id) */
static void gm_homework_id(ctx_t *c)
{
    char *id = lgs(L(lgi(L(c->h), "arg2", 0)), "id");
    ret_s(c, id);
    free(id);
}

static void gm_member_id(ctx_t *c)
{
    char *id = lgs(L(c->h), "arg3");
    ret_s(c, id);
    free(id);
}

const hdef_t homework_h[] = {
    {"MTOUploadExamTask.uploadHomeworkHandle", u_homework},
    {"MTOExamManager.getMTGroupsCreatedHWHandles", l_created},
    {"MTOExamManager.getMTGroupsRecentHWHandles", l_recent},
    {"MTOExamManager.getMTGroupHomeworksHandles", l_group},
    {"MTOExamManager.getMyMTGroupHomeworkHandles", l_mine},
    {"MTOExamManager.getMyMTGroupHomeworkHandlesByExamId", l_mine_by_exam},
    {"MTOExamManager.getMTGroupMemberHomeworkHandle", g_member_homework},
    {"MTOExamManager.getMTGroupMemberHomeworksHandles", l_member_homeworks},
    {"MTOExamManager.refreshMyMTGroupHomeworkHandle", refresh_mine},
    {"MTOExamManager.readMTGroupHomework", read_homework},
    {"MTOExamManager.localSaveHomeworkExamAnswerUnUploaded", save_unuploaded},
    {"MTOExamManager.uploadMTGroupHomeworkAnswer", upload_answer},
    {"MTOExamManager.getMTGroupHomeworkMemberScoresHandles", l_member_scores},
    {"MTOExamManager.getMTGroupHomeworkMemberMarkHandles", l_member_scores},
    {"MTOExamManager.getMTGroupHomeworkStatisticsHandle", g_statistics},
    {"MTOExamManager.getMTGroupMemberScoresHandles", l_group_member_scores},
    {"MTOExamManager.deleteMTGroupHomework", delete_homework},
    {"MTOExamManager.isMTGroupMemberAnswerDownloaded", member_answer_downloaded},
    {"MTOExamManager.downloadMTGroupMemberAnswer", download_member_answer},
    {"MTOExamManager.localGetMTGroupMemberAnswerHandle", local_member_answer},
    {"MTODoHomeworkASInterface.homeworkHandle", if_homework},
    {"MTOGroupMemberHomeworkASInterface.homeworkHandle", if_homework},
    {"MTOGroupMemberHomeworkASInterface.examHandle", if_exam},
    {"MTOGroupMemberHomeworkASInterface.homeworkId", gm_homework_id},
    {"MTOGroupMemberHomeworkASInterface.memberId", gm_member_id},
    {"MTODoHomeworkASInterface.examHandle", if_exam},
    {"MTOExamManager.localGetHomeworkMemberAnswerMarkHandles", l_marks},
    {"MTOExamManager.localGetHomeworkAnswerMarkHandle", g_mark},
    {"MTOExamManager.localSaveHomeworkAnswerMarkHandle", save_mark},
    {"MTOExamManager.localGetMTGroupMemberMarkedCount", member_marked_count},
    {"MTOExamManager.localGetMTHomeworkMarkedCount", homework_marked_count},
    {"MTOExamManager.localGetHomeworkAnswerMarkStatus", mark_status},
    {"MTOExamManager.localHasUnuploadHomeworkAnswerMarks", has_unuploaded},
    {"MTOExamManager.uploadHomeworkAnswerMarks", upload_marks},
    {"MTOExamManager.downloadHomeworkAnswerMarks", download_marks},
    {"MTOExamManager.markHomeworkAnswerEnd", mark_end},
    {"MTOHomeworkAnswerMark.getScore", am_score},
    {"MTOHomeworkAnswerMark.getCorrected", am_corrected},
    {"MTOHomeworkAnswerMark.setScore", am_set_score},
    {"MTOHomeworkAnswerMark.setCorrected", am_set_corrected},
    {"MTOHomeworkAnswerMark.totalScore", am_total},
    {"MTOExamManager.getMTGroupHomeworkQuestionStatisticsHandles", l_question_stats},
    {"MTOExamManager.getMTGroupHomeworkQuestionMemberScoresHandles", l_question_member_scores},
    {"MTOExamManager.localCreateQuestionManualMarkingHandle", create_marking},
    {"MTOExamManager.localGetQuestionManualMarkingHandle", get_marking},
    {NULL, NULL}
};
