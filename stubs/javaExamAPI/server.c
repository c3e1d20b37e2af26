/*
 * Stand-in for the exam server behind MTOUploadExamTask, MTODownloadExamTask and the public-exam
 * calls of MTOExamManager: an upload publishes a copy of a local exam and its questions in the
 * local store (each version under its own server id, the earlier ones pointing to the latest),
 * searches and the Find tab list the published exams, a download copies one back as a local exam
 * (an unpaid user's downloads of others' exams count against a monthly quota), and favourites,
 * reviews, the author's trash, bundles, exams sent to users or shared into groups, feedback
 * threads and complaints are kept in the same store. No network; the tasks
 * finish within the call, so running() is false and waitTillFinish() returns the call's result.
 */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/stat.h>
#include "mto.h"

static jlong me(void) { return lgi(ST, "account.user", 0); }

/* a published exam e that no newer version of it replaced */
#define LATEST " AND NOT EXISTS (SELECT 1 FROM disk.prop sv WHERE sv.o = e.id AND sv.k = 'latestserverid')"

static jlong by_id(const char *kind, const char *key, const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ? WHERE e.kind = ?",
                "sss", key, id, kind);
}

static void drop(jlong e)
{
    if (!e) return;
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
}

static int task_fail(ctx_t *c, int ret, int code, const char *en, const char *zh)
{
    err_set(c->h, ret, code, en, zh);
    lsi(L(c->h), "result", ret);
    ret_i(c, ret);
    return 0;
}

static void task_done(ctx_t *c, int total)
{
    lsi(L(c->h), "progress", total);
    lsi(L(c->h), "total", total);
    lsi(L(c->h), "result", 0);
    ret_i(c, 0);
}

/* copies the questions of exam id `from` (kind qfrom) to exam id `to` (kind qto) */
static int copy_questions(const char *qfrom, const char *from, const char *qto, const char *to)
{
    int n;
    jlong *old = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'examid' AND p.v = ?"
                           " WHERE e.kind = ?", "ss", to, qto);
    for (int i = 0; i < n; i++) drop(old[i]);
    free(old);
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'examid' AND p.v = ?"
                         " WHERE e.kind = ?", "ss", from, qfrom);
    for (int i = 0; i < n; i++) {
        jlong q = ent_new(qto);
        lcopy(E(v[i]), E(q));
        sqlx("DELETE FROM disk.prop WHERE o = ? AND k IN ('wronged', 'favorite', 'mastered', 'noted', 'notehl', 'notebody')", "i", q);
        lss(E(q), "examid", to);
    }
    free(v);
    return n;
}

static const char *const exam_keys[] = {"title", "desc", "author", "authorid", "version", "questionscount", "maximumscore",
                                        "duration", "optionnotype", "keywords", "categoryid", "categorytitle", NULL};

static void copy_exam_fields(jlong from, jlong to)
{
    for (int i = 0; exam_keys[i]; i++) {
        sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, k, v FROM disk.prop WHERE o = ? AND k = ?", "iis",
             to, from, exam_keys[i]);
    }
}

/* a new published copy of local exam id (kind pexam) by the current user; 0 when there is none */
jlong srv_publish_copy(const char *examid, int private_)
{
    jlong e = by_id("exam", "id", examid);
    if (!e || !me()) return 0;
    jlong p = ent_new("pexam");
    char id[32], *uid = lgs(E(me()), "userid"), *name = lgs(E(me()), "name");
    snprintf(id, sizeof id, "S%lld", (long long) p);
    lss(E(p), "serverid", id);
    lsi(E(p), "createdseconds", now_s());
    copy_exam_fields(e, p);
    lsi(E(p), "revision", 1);
    lss(E(p), "version", "1");
    lss(E(p), "mtestmid", examid);
    lss(E(p), "authorid", uid);
    lss(E(p), "authorname", name);
    lss(E(p), "author", name);
    lsi(E(p), "private", private_);
    lsi(E(p), "modifiedseconds", now_s());
    lsi(E(p), "questionscount", copy_questions("question", examid, "pquestion", id));
    free(uid);
    free(name);
    return p;
}

/* uploadExam(local exam id, private, with wrong-answer logs) */
static void u_upload(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { task_fail(c, -401, 401, "Please log in first.", "请先登录。"); return; }
    jlong e = by_id("exam", "id", S(c, 0));
    if (!e) { task_fail(c, -1, 23, "The exam does not exist.", "试卷不存在。"); return; }
    char *uid = lgs(E(me()), "userid"), *name = lgs(E(me()), "name"), *sid = lgs(E(e), "serverid");
    jlong p = by_id("pexam", "serverid", sid);
    char *owner = lgs(E(p), "authorid");
    if (p && strcmp(owner, uid)) p = 0;
    int version = p ? (int) lgi(E(p), "revision", 1) + 1 : 1;
    /* each version is published under its own server id; the earlier ones point to the latest */
    jlong prev = p;
    p = ent_new("pexam");
    char id[32];
    snprintf(id, sizeof id, "S%lld", (long long) p);
    if (prev) lcopy(E(prev), E(p));
    lss(E(p), "serverid", id);
    if (!prev) lsi(E(p), "createdseconds", now_s());
    if (prev) sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT e.id, 'latestserverid', ? FROM disk.ent e"
                   " JOIN disk.prop m ON m.o = e.id AND m.k = 'mtestmid' AND m.v = (SELECT v FROM disk.prop WHERE o = ? AND k = 'mtestmid')"
                   " WHERE e.kind = 'pexam' AND e.id <> ? AND NOT EXISTS (SELECT 1 FROM disk.prop h WHERE h.o = e.id AND h.k = 'homeworkcopy')",
                   "sii", id, prev, p);
    copy_exam_fields(e, p);
    char ver[16], *pid = lgs(E(p), "serverid");
    snprintf(ver, sizeof ver, "%d", version);
    lsi(E(p), "revision", version);
    lss(E(p), "version", ver);
    lss(E(p), "mtestmid", S(c, 0));
    lss(E(p), "authorid", uid);
    lss(E(p), "authorname", name);
    lss(E(p), "author", name);
    lsi(E(p), "private", I(c, 1) != 0);
    lsi(E(p), "modifiedseconds", now_s());
    int n = copy_questions("question", S(c, 0), "pquestion", pid);
    lsi(E(p), "questionscount", n);
    lss(E(e), "serverid", pid);
    lss(E(e), "latestserverid", pid);
    lss(E(e), "authorid", uid);
    lsi(E(e), "local", 0);
    lss(L(c->h), "serverid", pid);
    lsi(L(c->h), "examstatus", 1);
    task_done(c, n);
    free(uid);
    free(name);
    free(sid);
    free(owner);
    free(pid);
}

/* the monthly download quota of a user who is not paid (the stand-in answers unpaid): downloads of
 * other authors' exams count once per exam and month */
#define MONTHLY_QUOTA 10

static void quota_key(char *k, int cap, const char *sid)
{
    time_t t = (time_t) now_s();
    struct tm tm;
    gmtime_r(&t, &tm);
    snprintf(k, cap, "dl.%04d%02d.%s", tm.tm_year + 1900, tm.tm_mon + 1, sid);
}

static jlong quota_used(void)
{
    char k[64];
    quota_key(k, sizeof k, "%");
    return sqli(0, "SELECT count(*) FROM disk.prop WHERE o = ? AND k LIKE ?", "is", me(), k);
}

/* 1 when the download of p costs nothing: a guest, the author, or counted already this month */
static int quota_free(jlong p, const char *sid)
{
    if (!me()) return 1;
    char *uid = lgs(E(me()), "userid"), *owner = lgs(E(p), "authorid"), k[64];
    int own = !strcmp(uid, owner);
    free(uid);
    free(owner);
    quota_key(k, sizeof k, sid);
    return own || lhas(E(me()), k);
}

/* allowDownloadExam(server id, out allowed, out used this month, out monthly quota) */
static void q_allow(ctx_t *c)
{
    err_clear(c->h);
    jlong p = by_id("pexam", "serverid", S(c, 0));
    if (!p) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    jlong used = quota_used();
    int free_dl = quota_free(p, S(c, 0));
    out_i(c, 1, free_dl || used < MONTHLY_QUOTA);
    out_i(c, 2, free_dl ? 0 : used);
    out_i(c, 3, free_dl ? 0 : MONTHLY_QUOTA);
    ret_i(c, 0);
}

/* localFindServerId(server id, out local exam id): 1 when a local exam came from it */
static void l_find_server(ctx_t *c)
{
    jlong e = by_id("exam", "serverid", S(c, 0));
    char *id = lgs(E(e), "id");
    out_s(c, 1, e ? id : "");
    ret_i(c, e != 0);
    free(id);
}

static jlong fav(const char *sid);
static jlong bundle_obj(jlong b);

/* the bundle entity a published exam was put in, or 0 */
static jlong bundle_of(const char *sid)
{
    return sqli(0, "SELECT a.v FROM disk.ent e JOIN disk.prop s ON s.o = e.id AND s.k = 'serverid' AND s.v = ?"
                   " JOIN disk.prop a ON a.o = e.id AND a.k = 'bundleent' WHERE e.kind = 'bundleexam' ORDER BY e.id LIMIT 1", "s", sid);
}

/* getExamStatistics{Login,Guest}UserHandle(server id, out statistics): 1 when found */
static void q_statistics(ctx_t *c)
{
    err_clear(c->h);
    jlong p = by_id("pexam", "serverid", S(c, 0));
    if (!p) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOExamStatistics");
    lss(L(h), "serverid", S(c, 0));
    char *latest = lgs(E(p), "latestserverid");
    lss(L(h), "latestserverid", *latest ? latest : S(c, 0));
    free(latest);
    lsi(L(h), "downloaded", lgi(E(p), "downloaded", 0));
    lsi(L(h), "favorited", sqli(0, "SELECT count(*) FROM disk.prop b JOIN disk.ent e ON e.id = b.o AND e.kind = 'favexam'"
                                   " WHERE b.k = 'serverid' AND b.v = ?", "s", S(c, 0)));
    lsi(L(h), "myfavorited", me() && fav(S(c, 0)));
    lsi(L(h), "revision", lgi(E(p), "revision", 1));
    lsi(L(h), "private", lgi(E(p), "private", 0));
    char *bid = lgs(E(bundle_of(S(c, 0))), "id");
    lss(L(h), "bundleid", bid);
    free(bid);
    int n = 0;
    double sum = 0;
    jlong *v = sqlis(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'serverid' AND a.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k = 'rating' WHERE e.kind = 'review'", "s", S(c, 0));
    for (int i = 0; i < n; i++) sum += v[i];
    free(v);
    lsi(L(h), "totalreviews", n);
    lsd(L(h), "averagerating", n ? sum / n : 0);
    out_i(c, 1, h);
    ret_i(c, 1);
}

/* a homework's exam may be downloaded by the members it was given to */
extern int hw_may_download(const char *homework_id, const char *server_id);

/* download(server id) and downloadHomework(server id, homework id, group id): the published exam
 * becomes (or refreshes) a local exam; a homework's exam is marked as homework. A download of a
 * public exam is marked in the store ("download.unfinished", its server id) from its start until
 * it completes, so one that stopped is offered again on the next start */
static void d_download(ctx_t *c)
{
    err_clear(c->h);
    const char *sid = S(c, 0);
    int homework = c->n == 3;
    jlong p = by_id("pexam", "serverid", sid);
    char *uid = lgs(E(me()), "userid"), *owner = lgs(E(p), "authorid");
    int hidden = p && lgi(E(p), "private", 0) && strcmp(owner, uid) && !(homework && hw_may_download(S(c, 1), sid));
    free(uid);
    free(owner);
    if (!p || hidden) { task_fail(c, -400, 36, "This exam cannot be downloaded.", "该试卷无法下载。"); return; }
    if (!homework && !quota_free(p, sid) && quota_used() >= MONTHLY_QUOTA) {
        task_fail(c, -400, 37, "This month's download quota is used up.", "本月下载额度已用完。");
        return;
    }
    if (!homework && !quota_free(p, sid)) {
        char k[64];
        quota_key(k, sizeof k, sid);
        lsi(E(me()), k, 1);
    }
    if (!homework) lss(ST, "download.unfinished", sid);
    jlong e = by_id("exam", "serverid", sid);
    lsi(L(c->h), "new", e == 0);
    if (!e) {
        e = ent_new("exam");
        char id[32];
        snprintf(id, sizeof id, "e%lld", (long long) e);
        lss(E(e), "id", id);
        lss(E(e), "folderid", "");
        lsi(E(e), "createdseconds", now_s());
    }
    copy_exam_fields(p, e);
    lss(E(e), "serverid", sid);
    lss(E(e), "latestserverid", sid);
    lsi(E(e), "modifiedseconds", now_s());
    if (homework) {
        lsi(E(e), "homework", 1);
        lss(E(e), "homeworkid", S(c, 1));
    }
    char *id = lgs(E(e), "id");
    int n = copy_questions("pquestion", sid, "question", id);
    lsi(E(e), "questionscount", n);
    lsi(E(p), "downloaded", lgi(E(p), "downloaded", 0) + 1);
    if (me() && !homework) {
        char k[48];
        snprintf(k, sizeof k, "dlexam.%lld", (long long) p);
        if (!lhas(E(me()), k)) lsi(E(me()), k, now_s());
    }
    if (me() && bundle_of(sid)) {
        char k[48];
        snprintf(k, sizeof k, "dlbundle.%lld", (long long) bundle_of(sid));
        lsi(E(me()), k, now_s());
    }
    lss(L(c->h), "serverid", sid);
    lss(L(c->h), "examid", id);
    free(id);
    if (!homework) ldel(ST, "download.unfinished");
    task_done(c, n);
}

/* existUncompletedExamDownload(out server id): true with the exam whose download stopped */
static void d_unfinished(ctx_t *c)
{
    char *sid = lgs(ST, "download.unfinished");
    out_s(c, 0, sid);
    ret_i(c, *sid != 0);
    free(sid);
}

static void t_wait(ctx_t *c) { ret_i(c, lgi(L(c->h), "result", 0)); }

static void t_stop(ctx_t *c) { ret_i(c, 0); }

static jlong public_obj(const char *cls, jlong p)
{
    jlong h = obj_new(cls);
    lcopy(E(p), L(h));
    char *d = lgs(E(p), "desc");
    lss(L(h), "description", d);
    free(d);
    jlong fav = sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'serverid' AND p.v ="
                        " (SELECT v FROM disk.prop WHERE o = ? AND k = 'serverid') WHERE e.kind = 'favexam'", "i", p);
    lsi(L(h), "favorited", fav);
    return h;
}

/* queryPublicExamHandles(keyword, offset from 0, count): published, not private, title/desc/author match */
static void q_public(ctx_t *c)
{
    err_clear(c->h);
    jlong off = I(c, 1) > 0 ? I(c, 1) : 0, len = I(c, 2) > 0 ? I(c, 2) : -1;
    int n;
    jlong *v = sqlis(&n, "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('title', 'desc', 'author', 'keywords')"
                         " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' WHERE e.kind = 'pexam'"
                         " AND coalesce(pr.v, 0) = 0 AND NOT EXISTS (SELECT 1 FROM disk.prop t WHERE t.o = e.id AND t.k = 'trashed' AND t.v = 1)"
                         LATEST " AND instr(lower(p.v), lower(?)) > 0 ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "sii", S(c, 0), len, off);
    for (int i = 0; i < n; i++) v[i] = public_obj("MTOPublicExam", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* getExamsPromotionHandle(promotion id, out promotion): the published exams that the server
 * promotes under that id (its setting "server.promotion.<id>.exams", server ids split at ','),
 * and the promotion's page (".title", ".description", ".bannerurl", ".backgroundcolor",
 * ".darktextcolor", ".lighttextcolor", ".dividerlinecolor"); none while the server has no such
 * promotion */
static void q_promotion(ctx_t *c)
{
    static const char *const keys[] = {"title", "description", "bannerurl", "backgroundcolor", "darktextcolor",
                                       "lighttextcolor", "dividerlinecolor", NULL};
    err_clear(c->h);
    char k[160], *save = NULL;
    snprintf(k, sizeof k, "server.promotion.%s.exams", S(c, 0));
    char *ids = lgs(ST, k);
    int n = 0;
    jlong *v = malloc((strlen(ids) / 2 + 1) * sizeof *v);
    for (char *id = strtok_r(ids, ",", &save); id; id = strtok_r(NULL, ",", &save)) {
        jlong p = by_id("pexam", "serverid", id);
        if (p) v[n++] = public_obj("MTOPublicExam", p);
    }
    jlong h = 0;
    if (n) {
        h = obj_new("MTOExamsPromotion");
        lss(L(h), "promotionid", S(c, 0));
        for (int i = 0; keys[i]; i++) {
            snprintf(k, sizeof k, "server.promotion.%s.%s", S(c, 0), keys[i]);
            char *x = lgs(ST, k);
            lss(L(h), keys[i], x);
            free(x);
        }
    } else {
        err_set(c->h, -400, 36, "The promotion does not exist.", "该活动不存在。");
    }
    out_i(c, 1, h);
    ret_ja(c, v, n);
    free(v);
    free(ids);
}

/* getExamHandle(server id, out exam): 1 when found */
static void g_exam(ctx_t *c)
{
    err_clear(c->h);
    jlong p = by_id("pexam", "serverid", S(c, 0));
    if (!p) {
        err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。");
        ret_i(c, 0);
        return;
    }
    lsi(E(p), "viewed", lgi(E(p), "viewed", 0) + 1);
    /* a copy whose id is the local exam downloaded from it, if any, else the server id */
    jlong h = obj_new("MTOExam"), e = by_id("exam", "serverid", S(c, 0));
    lcopy(E(p), L(h));
    char *id = lgs(E(e), "id");
    lss(L(h), "id", e ? id : S(c, 0));
    free(id);
    if (bundle_of(S(c, 0))) lsi(L(h), "bundlehandle", bundle_obj(bundle_of(S(c, 0))));
    out_i(c, 1, h);
    ret_i(c, 1);
}

static jlong fav(const char *sid)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'serverid' AND b.v = ? WHERE e.kind = 'favexam'", "is", me(), sid);
}

static void f_add(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    if (!by_id("pexam", "serverid", S(c, 0))) {
        err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -400);
        return;
    }
    if (!fav(S(c, 0))) {
        jlong f = ent_new("favexam");
        lsi(E(f), "owner", me());
        lss(E(f), "serverid", S(c, 0));
    }
    ret_i(c, 0);
}

static void f_delete(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    drop(fav(S(c, 0)));
    ret_i(c, 0);
}

static void f_list(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT p.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k = 'serverid'"
                         " JOIN disk.prop s ON s.k = 'serverid' AND s.v = b.v JOIN disk.ent p ON p.id = s.o AND p.kind = 'pexam'"
                         " WHERE e.kind = 'favexam' ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "iii", me(), I(c, 1) > 0 ? I(c, 1) : -1, I(c, 0) > 0 ? I(c, 0) : 0);
    for (int i = 0; i < n; i++) v[i] = public_obj("MTOFavoritedExam", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* the published exam of a server id, or of a local exam id that was published or downloaded */
static jlong published(const char *id)
{
    jlong p = by_id("pexam", "serverid", id);
    if (!p) {
        char *sid = lgs(E(by_id("exam", "id", id)), "serverid");
        p = by_id("pexam", "serverid", sid);
        free(sid);
    }
    return p;
}

/* sendExam(server or local exam id, message, recipient user ids): one received entry per recipient */
static void x_send(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    jlong p = published(S(c, 0));
    if (!p) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    int n;
    char **to = SA(c, 2, &n);
    char *uid = lgs(E(me()), "userid"), *name = lgs(E(me()), "name"), *sid = lgs(E(p), "serverid"), thread[32];
    jlong t = ent_new("sentexam");
    snprintf(thread, sizeof thread, "T%lld", (long long) t);
    lss(E(t), "threadid", thread);
    lss(E(t), "serverid", sid);
    free(sid);
    lss(E(t), "senderid", uid);
    lss(E(t), "sendername", name);
    lss(E(t), "message", S(c, 1));
    lsi(E(t), "createdseconds", now_s());
    for (int i = 0; i < n; i++) {
        char k[160];
        snprintf(k, sizeof k, "to:%s", to[i]);
        lsi(E(t), k, 1);
    }
    free_ss(to, n);
    free(uid);
    free(name);
    ret_i(c, 0);
}

static jlong exam_entry(const char *cls, jlong t)
{
    char *sid = lgs(E(t), "serverid");
    jlong p = by_id("pexam", "serverid", sid);
    free(sid);
    jlong h = public_obj(cls, p);
    sqlx("INSERT OR REPLACE INTO main.prop(o, k, v) SELECT ?, k, v FROM disk.prop WHERE o = ?"
         " AND k IN ('threadid', 'senderid', 'sendername', 'message', 'createdseconds')", "ii", h, t);
    return h;
}

/* getReceivedExamHandles(sender id or "", offset from 0, count) */
static void x_received(ctx_t *c)
{
    char *uid = lgs(E(me()), "userid");
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop r ON r.o = e.id AND r.k = 'to:' || ?"
                         " JOIN disk.prop s ON s.o = e.id AND s.k = 'senderid' WHERE e.kind = 'sentexam'"
                         " AND (? = '' OR s.v = ?) ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "sssii", uid, S(c, 0), S(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    for (int i = 0; i < n; i++) v[i] = exam_entry("MTOReceivedExam", v[i]);
    ret_ja(c, me() ? v : NULL, me() ? n : 0);
    free(v);
    free(uid);
}

static void x_sent(ctx_t *c)
{
    char *uid = lgs(E(me()), "userid");
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop s ON s.o = e.id AND s.k = 'senderid' AND s.v = ?"
                         " WHERE e.kind = 'sentexam' ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "sii", uid, I(c, 1) > 0 ? I(c, 1) : -1, I(c, 0) > 0 ? I(c, 0) : 0);
    for (int i = 0; i < n; i++) v[i] = exam_entry("MTOSentExam", v[i]);
    ret_ja(c, me() ? v : NULL, me() ? n : 0);
    free(v);
    free(uid);
}

/* getSentExamRecipientHandles(sent exam's thread id, offset from 0, count): the users the
 * sender's entry went to, in the order sent */
static void x_recipients(ctx_t *c)
{
    char *uid = lgs(E(me()), "userid");
    int n;
    jlong *v = sqlis(&n, "SELECT u.o FROM disk.ent e JOIN disk.prop s ON s.o = e.id AND s.k = 'senderid' AND s.v = ?"
                         " JOIN disk.prop t ON t.o = e.id AND t.k = 'threadid' AND t.v = ?"
                         " JOIN disk.prop r ON r.o = e.id AND r.k LIKE 'to:%'"
                         " JOIN disk.prop u ON u.k = 'userid' AND u.v = substr(r.k, 4) AND u.o IN (SELECT id FROM disk.ent WHERE kind = 'user')"
                         " WHERE e.kind = 'sentexam' ORDER BY r.rowid LIMIT ? OFFSET ?",
                     "ssii", uid, S(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    for (int i = 0; i < n; i++) {
        jlong h = obj_new("MTOUser");
        char *id = lgs(E(v[i]), "userid"), *name = lgs(E(v[i]), "name"), *un = lgs(E(v[i]), "username");
        lss(L(h), "id", id);
        lss(L(h), "username", un);
        lss(L(h), "name", *name ? name : un);
        lss(L(h), "displayedname", *name ? name : un);
        free(id);
        free(name);
        free(un);
        v[i] = h;
    }
    ret_ja(c, me() ? v : NULL, me() ? n : 0);
    free(v);
    free(uid);
}

/* deleteSentExam(sent exam's thread id or server id): the sender's own entries of it go */
static void x_delete_sent(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    char *uid = lgs(E(me()), "userid");
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop s ON s.o = e.id AND s.k = 'senderid' AND s.v = ?"
                         " JOIN disk.prop t ON t.o = e.id AND t.k IN ('threadid', 'serverid') AND t.v = ? WHERE e.kind = 'sentexam'",
                     "ss", uid, S(c, 0));
    for (int i = 0; i < n; i++) drop(v[i]);
    free(v);
    free(uid);
    if (!n) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    ret_i(c, 0);
}

/* localGetBusinessAd(container id, offered ad names comma separated, out chosen name): stands in
 * for the server's ad configuration by choosing the first ad the caller offers */
static void b_business_ad(ctx_t *c)
{
    const char *offered = S(c, 1);
    size_t len = strcspn(offered, ",");
    char *name = strndup(offered, len);
    out_s(c, 2, name);
    free(name);
    ret_i(c, 0);
}

/* updateExamHandle(exam): the exam's settings, already kept on the local exam, go to the exam
 * the user published from it (its title, description, duration, order, option numbering, notes
 * of the update and whether it is private) */
static void q_update(ctx_t *c)
{
    err_clear(c->h);
    jlong h = I(c, 0);
    char *sid = lgs(L(h), "serverid"), *uid = lgs(E(me()), "userid");
    jlong p = by_id("pexam", "serverid", sid);
    char *author = lgs(E(p), "authorid");
    if (p && me() && !strcmp(author, uid)) {
        static const char *const keys[] = {"title", "desc", "duration", "randomquestions", "optionnotype", "lastupdates", "private", NULL};
        loc_t l = L(h);
        char q[128];
        snprintf(q, sizeof q, "INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, k, v FROM %s WHERE o = ? AND k = ?",
                 l.disk ? "disk.prop" : "main.prop");
        for (int i = 0; keys[i]; i++) sqlx(q, "iis", p, l.o, keys[i]);
        lsi(E(p), "modifiedseconds", now_s());
    }
    free(sid);
    free(uid);
    free(author);
    ret_i(c, 0);
}

/* updateExamOneLevelHandle(level, out changed on the server): the level's edited settings (its
 * title, rules and durations) are kept for its exam's level of that number; out 0 once kept */
static void q_update_level(ctx_t *c)
{
    err_clear(c->h);
    loc_t l = L(I(c, 0));
    char *ex = lgs(l, "examid");
    jlong e = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'level'", "si", ex, lgi(l, "no", 0));
    free(ex);
    if (!e) { err_set(c->h, -400, 36, "The level does not exist.", "关卡不存在。"); ret_i(c, -400); return; }
    char q[128];
    snprintf(q, sizeof q, "INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, k, v FROM %s WHERE o = ? AND k NOT LIKE '\\_\\_%%' ESCAPE '\\'",
             l.disk ? "disk.prop" : "main.prop");
    if (l.o != e) sqlx(q, "ii", e, l.o);
    out_i(c, 1, 0);
    ret_i(c, 0);
}

/* ---- feedback: threads (MTOFeedback) of messages (MTOFeedbackSession) with attachments ---- */

static void fb_new(ctx_t *c)
{
    jlong h = obj_new("MTOFeedback");
    lsi(L(h), "newfeedback", 1);
    ret_i(c, h);
}

/* a session's image, video and attachment lists, kept as lists of handles */
static const char *att_list(const char *name)
{
    return strstr(name, "Image") ? "images" : strstr(name, "Video") ? "videos" : "attachments";
}

static jlong *att_handles(jlong h, const char *k, int *n)
{
    int len;
    jlong *v = lgb(L(h), k, &len);
    *n = len / (int) sizeof(jlong);
    if (!v) v = malloc(sizeof(jlong));
    return v;
}

static void fs_add(ctx_t *c)
{
    int n;
    const char *k = att_list(c->m->name);
    jlong *v = att_handles(c->h, k, &n);
    v = realloc(v, (n + 1) * sizeof(jlong));
    v[n++] = I(c, 0);
    lsb(L(c->h), k, v, n * (int) sizeof(jlong));
    free(v);
}

static void fs_remove(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    const char *k = att_list(c->m->name);
    jlong *v = att_handles(c->h, k, &n);
    if (i >= 0 && i < n) {
        memmove(v + i, v + i + 1, (n - i - 1) * sizeof(jlong));
        lsb(L(c->h), k, v, (n - 1) * (int) sizeof(jlong));
    }
    free(v);
}

static void fs_count(ctx_t *c)
{
    int n;
    free(att_handles(c->h, att_list(c->m->name), &n));
    ret_i(c, n);
}

/* get{Image,Video,Attachment}Handle(index, out handle): 1 when there is one */
static void fs_get(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = att_handles(c->h, att_list(c->m->name), &n);
    /* a sent message keeps its attachments as stored entities */
    if (i >= 0 && i < n) out_i(c, 1, L(c->h).disk ? obj_ent("MTOFeedbackSessionAttachment", v[i]) : v[i]);
    ret_i(c, i >= 0 && i < n);
    free(v);
}

static jlong feedback_ent(const char *id) { return by_id("feedback", "feedbackid", id); }

/* create{,Guest}FeedbackSessionHandle(feedback, session): a new thread when the feedback is new,
 * else a new message in the user's thread */
static void fb_create(ctx_t *c)
{
    err_clear(c->h);
    jlong fh = I(c, 0), sh = I(c, 1), owner = strstr(c->m->name, "Guest") ? 0 : me(), f;
    if (!owner && !strstr(c->m->name, "Guest")) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    if (lgi(L(fh), "newfeedback", 0)) {
        f = ent_new("feedback");
        char id[32];
        snprintf(id, sizeof id, "F%lld", (long long) f);
        lcopy(L(fh), E(f));
        ldel(E(f), "newfeedback");
        lss(E(f), "feedbackid", id);
        lsi(E(f), "owner", owner);
        lsi(E(f), "status", 1);
        lsi(E(f), "createdseconds", now_s());
        lss(L(fh), "feedbackid", id);
        lsi(L(fh), "newfeedback", 0);
    } else {
        char *id = lgs(L(fh), "feedbackid");
        f = feedback_ent(id);
        free(id);
        if (!f || lgi(E(f), "owner", 0) != owner) {
            err_set(c->h, -400, 40, "No such feedback.", "没有这个反馈。");
            ret_i(c, -400);
            return;
        }
        lsi(E(f), "status", 1);
    }
    lsi(E(f), "modifiedseconds", now_s());
    jlong sess = ent_new("fbsession");
    char sid[32], *fid = lgs(E(f), "feedbackid");
    snprintf(sid, sizeof sid, "FS%lld", (long long) sess);
    lcopy(L(sh), E(sess));
    sqlx("DELETE FROM disk.prop WHERE o = ? AND k IN ('images', 'videos', 'attachments')", "i", sess);
    lss(E(sess), "sessionid", sid);
    lss(E(sess), "feedbackid", fid);
    lsi(E(sess), "feedbackent", f);
    lsi(E(sess), "type", 0);
    lsi(E(sess), "replyisread", 1);
    lsi(E(sess), "createdseconds", now_s());
    static const char *const lists[] = {"images", "videos", "attachments"};
    for (int k = 0; k < 3; k++) {
        int n;
        jlong *v = att_handles(sh, lists[k], &n);
        for (int i = 0; i < n; i++) {
            jlong a = ent_new("fbattachment");
            lcopy(L(v[i]), E(a));
            lsi(E(a), "sessionent", sess);
            /* the server keeps the file itself; the sender's path stays on the sender's device */
            char *path = lgs(E(a), "localfilepath"), aid[32];
            FILE *f = *path ? fopen(path, "rb") : NULL;
            if (f) {
                char *buf = NULL;
                size_t len = 0, got;
                char chunk[65536];
                while ((got = fread(chunk, 1, sizeof chunk, f)) > 0) {
                    buf = realloc(buf, len + got);
                    memcpy(buf + len, chunk, got);
                    len += got;
                }
                fclose(f);
                lsb(E(a), "__file", buf, (int) len);
                free(buf);
            }
            free(path);
            ldel(E(a), "localfilepath");
            snprintf(aid, sizeof aid, "FA%lld", (long long) a);
            lss(E(a), "attachmentid", aid);
            v[i] = a;
        }
        lsb(E(sess), lists[k], v, n * (int) sizeof(jlong));
        free(v);
    }
    lss(L(sh), "sessionid", sid);
    lss(L(sh), "feedbackid", fid);
    free(fid);
    ret_i(c, 0);
}

/* the copy of stored attachment a in folder dir, written when missing: 0, or -1 when the server
 * holds no file for it */
static int fb_fetch(const char *dir, jlong a)
{
    int len;
    char *data = lgb(E(a), "__file", &len), *aid = lgs(E(a), "attachmentid"), *name = lgs(E(a), "filename");
    char *path = malloc(strlen(dir) + strlen(aid) + strlen(name) + 4);
    sprintf(path, "%s%s%s", dir, *dir && dir[strlen(dir) - 1] != '/' ? "/" : "", aid);
    mkdir(path, 0700);
    strcat(path, "/");
    strcat(path, name);
    FILE *f = data ? fopen(path, "wb") : NULL;
    int ok = f && fwrite(data, 1, len, f) == (size_t) len;
    if (f && fclose(f)) ok = 0;
    if (ok) lss(E(a), "localfilepath", path);
    free(data);
    free(aid);
    free(name);
    free(path);
    return ok ? 0 : -1;
}

/* the stored message of this session id, when it is in one of the user's (or the guest's) threads */
static jlong fb_session_of(ctx_t *c, const char *sid)
{
    jlong s = by_id("fbsession", "sessionid", sid), owner = strstr(c->m->name, "Guest") ? 0 : me();
    if (!s || lgi(E(lgi(E(s), "feedbackent", 0)), "owner", -1) != owner) {
        err_set(c->h, -400, 40, "No such feedback.", "没有这个反馈。");
        return 0;
    }
    return s;
}

/* download{,Guest}FeedbackSessionAttachment(folder, feedback id, session id, attachment), as its
 * callers pass them: the attachment's file is written under the folder and its localFilePath set */
static void fb_download(ctx_t *c)
{
    err_clear(c->h);
    jlong s = fb_session_of(c, S(c, 2)), a = obj_eid(I(c, 3));
    if (!s) { ret_i(c, -400); return; }
    if (!a || lgi(E(a), "sessionent", 0) != s || fb_fetch(S(c, 0), a)) {
        err_set(c->h, -400, 41, "The attachment could not be downloaded.", "附件下载失败。");
        ret_i(c, -400);
        return;
    }
    ret_i(c, 0);
}

/* download{,Guest}FeedbackSessionAttachments(folder, session): every file of a sent message */
static void fb_download_all(ctx_t *c)
{
    err_clear(c->h);
    jlong sh = I(c, 1);
    char *sid = lgs(L(sh), "sessionid");
    jlong s = fb_session_of(c, sid);
    free(sid);
    if (!s) { ret_i(c, -400); return; }
    static const char *const lists[] = {"images", "videos", "attachments"};
    int r = 0;
    for (int k = 0; k < 3; k++) {
        int n;
        jlong *v = att_handles(sh, lists[k], &n);
        for (int i = 0; i < n; i++) if (L(sh).disk && fb_fetch(S(c, 0), v[i])) r = -400;
        free(v);
    }
    if (r) err_set(c->h, -400, 41, "The attachment could not be downloaded.", "附件下载失败。");
    ret_i(c, r);
}

/* getUserFeedbackHandles(type or 0 for all, offset from 0, count, out total) */
static void fb_list(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, 0); return; }
    const char *q = "FROM disk.ent e JOIN disk.prop o ON o.o = e.id AND o.k = 'owner' AND o.v = ?"
                    " JOIN disk.prop t ON t.o = e.id AND t.k = 'type' JOIN disk.prop m ON m.o = e.id AND m.k = 'modifiedseconds'"
                    " WHERE e.kind = 'feedback' AND (? = 0 OR t.v = ?)";
    char sql[512];
    snprintf(sql, sizeof sql, "SELECT count(*) %s", q);
    out_i(c, 3, sqli(0, sql, "iii", me(), I(c, 0), I(c, 0)));
    snprintf(sql, sizeof sql, "SELECT e.id %s ORDER BY m.v DESC, e.id DESC LIMIT ? OFFSET ?", q);
    int n;
    jlong *v = sqlis(&n, sql, "iiiii", me(), I(c, 0), I(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOFeedback", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* get{User,Guest}FeedbackSessionHandles(feedback id, type, offset, count, out status, out feedback) */
static void fb_sessions(ctx_t *c)
{
    err_clear(c->h);
    jlong f = feedback_ent(S(c, 0)), owner = strstr(c->m->name, "Guest") ? 0 : me();
    if (!f || lgi(E(f), "owner", 0) != owner) {
        err_set(c->h, -400, 40, "No such feedback.", "没有这个反馈。");
        ret_ja(c, NULL, 0);
        return;
    }
    out_i(c, 4, lgi(E(f), "status", 1));
    out_i(c, 5, obj_ent("MTOFeedback", f));
    lsi(E(f), "unreadreplies", 0);
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'feedbackent' AND a.v = ?"
                         " WHERE e.kind = 'fbsession' ORDER BY e.id LIMIT ? OFFSET ?",
                     "iii", f, I(c, 3) > 0 ? I(c, 3) : -1, I(c, 2) > 0 ? I(c, 2) : 0);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOFeedbackSession", v[i]);
    ret_ja(c, v, n);
    free(v);
}

static void fb_close(ctx_t *c)
{
    err_clear(c->h);
    jlong f = feedback_ent(S(c, 0));
    if (!f || lgi(E(f), "owner", 0) != me()) { err_set(c->h, -400, 40, "No such feedback.", "没有这个反馈。"); ret_i(c, -400); return; }
    lsi(E(f), "status", 2);
    lsi(E(f), "modifiedseconds", now_s());
    ret_i(c, 0);
}

static void fb_delete(ctx_t *c)
{
    err_clear(c->h);
    jlong f = feedback_ent(S(c, 0));
    if (!f || lgi(E(f), "owner", 0) != me()) { err_set(c->h, -400, 40, "No such feedback.", "没有这个反馈。"); ret_i(c, -400); return; }
    int n;
    jlong *v = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'feedbackent' AND v = ?", "i", f);
    for (int i = 0; i < n; i++) {
        sqlx("DELETE FROM disk.prop WHERE o IN (SELECT o FROM disk.prop WHERE k = 'sessionent' AND v = ?)", "i", v[i]);
        drop(v[i]);
    }
    free(v);
    drop(f);
    ret_i(c, 0);
}

/* the published exams anyone may find (not private, not in the author's trash), by one of the
 * orders of the discovery lists: 1 most downloaded, 2 newest, 3 recently updated, else most viewed */
static jlong *listed(int order, jlong off, jlong len, int *n)
{
    static const char *const keys[] = {"viewed", "downloaded", "createdseconds", "modifiedseconds"};
    const char *k = keys[order >= 1 && order <= 3 ? order : 0];
    return sqlis(n, "SELECT e.id FROM disk.ent e LEFT JOIN disk.prop o ON o.o = e.id AND o.k = ?"
                    " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'trashed'"
                    " WHERE e.kind = 'pexam' AND coalesce(pr.v, 0) = 0 AND coalesce(t.v, 0) = 0" LATEST
                    " ORDER BY coalesce(o.v, 0) DESC, e.id DESC LIMIT ? OFFSET ?", "sii", k, len > 0 ? len : -1, off > 0 ? off : 0);
}

static void ret_listed(ctx_t *c, int order, jlong off, jlong len)
{
    int n;
    jlong *v = listed(order, off, len, &n);
    for (int i = 0; i < n; i++) v[i] = public_obj("MTOPublicExam", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* queryAllPublicExamHandles(order, offset from 0, count) */
static void q_all(ctx_t *c) { ret_listed(c, (int) I(c, 0), I(c, 1), I(c, 2)); }

/* the Find tab: the most viewed and the most downloaded exams */
static void q_discovery(ctx_t *c) { err_clear(c->h); ret_i(c, 0); }
static void q_top(ctx_t *c) { ret_listed(c, 0, 0, 10); }
static void q_hot(ctx_t *c) { ret_listed(c, 1, 0, 10); }

/* getUserGuessYouLikeExamHandles(offset from 0, count): the most downloaded published exams that
 * are not the user's own and not yet among the local exams */
static void q_gyl(ctx_t *c)
{
    char *uid = lgs(E(me()), "userid");
    int n, k = 0;
    jlong *v = listed(1, 0, -1, &n), off = I(c, 0) > 0 ? I(c, 0) : 0, len = I(c, 1) > 0 ? I(c, 1) : n;
    for (int i = 0; i < n; i++) {
        char *a = lgs(E(v[i]), "authorid"), *sid = lgs(E(v[i]), "serverid");
        int skip = (*uid && !strcmp(a, uid)) || sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop p ON p.o = e.id"
                                                      " AND p.k = 'serverid' AND p.v = ? WHERE e.kind = 'exam'", "s", sid);
        free(a);
        free(sid);
        if (!skip && off-- <= 0 && k < len) v[k++] = public_obj("MTOPublicExam", v[i]);
    }
    ret_ja(c, v, k);
    free(v);
    free(uid);
}

/* getUserUploadedExamHandles(user id or "" for me, in the trash, sort, offset from 0, count) */
static void q_uploaded(ctx_t *c)
{
    err_clear(c->h);
    char *my = lgs(E(me()), "userid"), *uid = *S(c, 0) ? xstrdup(S(c, 0)) : xstrdup(my);
    int mine = me() && !strcmp(uid, my), n;
    free(my);
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'authorid' AND a.v = ?"
                         " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'trashed'"
                         " LEFT JOIN disk.prop hw ON hw.o = e.id AND hw.k = 'homeworkcopy'"
                         " WHERE e.kind = 'pexam' AND coalesce(hw.v, 0) = 0 AND coalesce(t.v, 0) = ? AND (? OR coalesce(pr.v, 0) = 0)" LATEST
                         " ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "siiii", uid, (jlong) (I(c, 1) != 0), (jlong) mine, I(c, 4) > 0 ? I(c, 4) : -1, I(c, 3) > 0 ? I(c, 3) : 0);
    if (I(c, 1) && !mine) n = 0;
    for (int i = 0; i < n; i++) v[i] = public_obj("MTOUploadedExam", v[i]);
    ret_ja(c, v, n);
    free(v);
    free(uid);
}

/* getUserDownloadedExamHandles(user id or "" for me, sort, offset from 0, count): the published
 * exams the user downloaded, by first download, latest first */
static void q_downloaded(ctx_t *c)
{
    err_clear(c->h);
    jlong u = *S(c, 0) ? by_id("user", "userid", S(c, 0)) : me();
    int n;
    jlong *v = sqlis(&n, "SELECT CAST(substr(k, 8) AS INTEGER), v FROM disk.prop WHERE o = ? AND k LIKE 'dlexam.%'"
                         " AND CAST(substr(k, 8) AS INTEGER) IN (SELECT id FROM disk.ent WHERE kind = 'pexam')"
                         " ORDER BY v DESC, k DESC LIMIT ? OFFSET ?", "iii", u, I(c, 3) > 0 ? I(c, 3) : -1, I(c, 2) > 0 ? I(c, 2) : 0);
    for (int i = 0; i < n; i++) {
        char k[48];
        snprintf(k, sizeof k, "dlexam.%lld", (long long) v[i]);
        jlong h = public_obj("MTODownloadedExam", v[i]);
        lsi(L(h), "firstdownloadedseconds", lgi(E(u), k, 0));
        v[i] = h;
    }
    ret_ja(c, v, u ? n : 0);
    free(v);
}

/* a row of an exam's ranking */
static jlong rank_user(jlong u, int rank, jlong log)
{
    jlong h = obj_new("MTOExamRankUser");
    char *uid = lgs(E(u), "userid"), *name = lgs(E(u), "name"), *un = lgs(E(u), "username");
    lss(L(h), "id", uid);
    lss(L(h), "name", *name ? name : un);
    lsi(L(h), "rank", rank);
    jlong q = lgi(E(log), "questions", 0), r = lgi(E(log), "corrects", 0);
    lsi(L(h), "questions", q);
    lsi(L(h), "corrects", r);
    lsi(L(h), "wrongs", q - r);
    lsi(L(h), "duration", lgi(E(log), "seconds", 0));
    lsd(L(h), "score", q ? r * 100.0 / q : 0);
    free(uid);
    free(name);
    free(un);
    return h;
}

/* getExamRankHandles(server id, data from, offset from 0, count, out my rank): the users who
 * handed in the exam, each with their best sheet (most right answers, then the shortest time) */
static void q_rank(ctx_t *c)
{
    err_clear(c->h);
    int n, k = 0;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop s ON s.o = e.id AND s.k = 'serverid' AND s.v = ?"
                         " JOIN disk.prop t ON t.o = e.id AND t.k = 'type' AND t.v = 0 JOIN disk.prop u ON u.o = e.id AND u.k = 'user'"
                         " JOIN disk.prop r ON r.o = e.id AND r.k = 'corrects' JOIN disk.prop d ON d.o = e.id AND d.k = 'seconds'"
                         " WHERE e.kind = 'studylog' AND u.v <> 0 ORDER BY r.v DESC, d.v, e.id", "s", S(c, 0));
    /* the first log of each user is their best */
    for (int i = 0; i < n; i++) {
        int seen = 0;
        for (int j = 0; j < k && !seen; j++) seen = lgi(E(v[j]), "user", 0) == lgi(E(v[i]), "user", 0);
        if (!seen) v[k++] = v[i];
    }
    jlong mine = obj_new("MTOExamRankUser");
    for (int i = 0; i < k; i++) {
        if (lgi(E(v[i]), "user", 0) == me()) mine = rank_user(me(), i + 1, v[i]);
    }
    out_i(c, 4, mine);
    jlong off = I(c, 2) > 0 ? I(c, 2) : 0, len = I(c, 3) > 0 ? I(c, 3) : k;
    int m = 0;
    jlong *r = malloc((k + 1) * sizeof(jlong));
    for (jlong i = off; i < k && m < len; i++) r[m++] = rank_user(lgi(E(v[i]), "user", 0), (int) i + 1, v[i]);
    ret_ja(c, r, m);
    free(r);
    free(v);
}

/* deleteExam / recoverExam(local exam id the exam was published from): the author's trash */
static void q_trash(ctx_t *c)
{
    err_clear(c->h);
    char *uid = lgs(E(me()), "userid");
    jlong p = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop m ON m.o = e.id AND m.k = 'mtestmid' AND m.v = ?"
                      " JOIN disk.prop a ON a.o = e.id AND a.k = 'authorid' AND a.v = ? WHERE e.kind = 'pexam' ORDER BY e.id DESC",
                   "ss", S(c, 0), uid);
    free(uid);
    if (!p) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    lsi(E(p), "trashed", !strcmp(c->m->name, "deleteExam"));
    ret_i(c, 0);
}

/* ---- reviews: one per user and exam, with the author's reply ---- */

static jlong review_of(const char *sid, const char *uid)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'serverid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'userid' AND b.v = ? WHERE e.kind = 'review'", "ss", sid, uid);
}

/* getExamUserReview(server id, out rating, out reply, out review, out status, out reject reason) */
static void r_get(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    char *uid = lgs(E(me()), "userid");
    jlong r = review_of(S(c, 0), uid);
    char *reply = lgs(E(r), "reply"), *text = lgs(E(r), "review");
    out_i(c, 1, lgi(E(r), "rating", 0));
    out_s(c, 2, reply);
    out_s(c, 3, text);
    out_i(c, 4, lgi(E(r), "status", 0));
    out_s(c, 5, "");
    free(uid);
    free(reply);
    free(text);
    ret_i(c, 0);
}

/* addExamUserReview(server id, rating, reply, review) */
static void r_add(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    jlong p = by_id("pexam", "serverid", S(c, 0));
    if (!p) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    char *uid = lgs(E(me()), "userid"), *name = lgs(E(me()), "name");
    jlong r = review_of(S(c, 0), uid);
    if (!r) {
        r = ent_new("review");
        lss(E(r), "serverid", S(c, 0));
        lss(E(r), "userid", uid);
        sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, 'examtitle', v FROM disk.prop WHERE o = ? AND k = 'title'", "ii", r, p);
        sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, 'version', v FROM disk.prop WHERE o = ? AND k = 'version'", "ii", r, p);
    }
    lss(E(r), "username", name);
    lsi(E(r), "rating", I(c, 1));
    lss(E(r), "review", S(c, 3));
    lsi(E(r), "status", 1);
    lsi(E(r), "modifiedseconds", now_s());
    free(uid);
    free(name);
    ret_i(c, 0);
}

static void r_delete(ctx_t *c)
{
    err_clear(c->h);
    char *uid = lgs(E(me()), "userid");
    drop(review_of(S(c, 0), uid));
    free(uid);
    ret_i(c, 0);
}

/* addExamUserReviewReply(server id, reviewer's user id, reply): the exam's author answers */
static void r_reply(ctx_t *c)
{
    err_clear(c->h);
    jlong p = by_id("pexam", "serverid", S(c, 0)), r = review_of(S(c, 0), S(c, 1));
    char *uid = lgs(E(me()), "userid"), *author = lgs(E(p), "authorid");
    if (!r || !me() || strcmp(uid, author)) {
        err_set(c->h, -400, 30, "Only the exam's author can reply.", "只有试卷作者可以回复。");
        ret_i(c, -400);
    } else {
        lss(E(r), "reply", S(c, 2));
        lsi(E(r), "replymodifiedseconds", now_s());
        ret_i(c, 0);
    }
    free(uid);
    free(author);
}

/* getExamReviewHandles(server id, offset from 0, count) and getUserExamReviewHandles(offset, count) */
static void r_list(ctx_t *c)
{
    int mine = c->n == 2, n;
    char *uid = lgs(E(me()), "userid");
    jlong off = I(c, mine ? 0 : 1), len = I(c, mine ? 1 : 2);
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = ?"
                         " JOIN disk.prop m ON m.o = e.id AND m.k = 'modifiedseconds' WHERE e.kind = 'review' AND a.v = ?"
                         " ORDER BY m.v DESC, e.id DESC LIMIT ? OFFSET ?",
                     "ssii", mine ? "userid" : "serverid", mine ? uid : S(c, 0), len > 0 ? len : -1, off > 0 ? off : 0);
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOExamReview", v[i]);
    ret_ja(c, v, n);
    free(v);
    free(uid);
}

/* ---- exams shared into groups: like an exam sent, addressed to a group ---- */

static jlong group_ent(const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('id', 'publicid') AND p.v = ?"
                   " WHERE e.kind = 'mtgroup'", "s", id);
}

/* an accepted member (or the creator) of group entity g */
static int in_group(jlong g)
{
    char *uid = lgs(E(me()), "userid");
    jlong m = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k = 'id' AND b.v = ?"
                      " JOIN disk.prop s ON s.o = e.id AND s.k = 'status' AND s.v = 1 WHERE e.kind = 'mtmember'", "is", g, uid);
    free(uid);
    return me() && m;
}

/* createMTGroupShare(group ids, server id, message) */
static void s_share(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    if (!by_id("pexam", "serverid", S(c, 1))) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    int n;
    char **groups = SA(c, 0, &n), *uid = lgs(E(me()), "userid"), *name = lgs(E(me()), "name");
    int bad = 0;
    for (int i = 0; i < n; i++) bad |= !in_group(group_ent(groups[i]));
    if (bad) {
        err_set(c->h, -400, 34, "You are not in this group.", "你不在该群中。");
        ret_i(c, -400);
    } else {
        for (int i = 0; i < n; i++) {
            jlong t = ent_new("sentexam");
            char thread[32];
            snprintf(thread, sizeof thread, "T%lld", (long long) t);
            lss(E(t), "threadid", thread);
            lss(E(t), "serverid", S(c, 1));
            lss(E(t), "senderid", uid);
            lss(E(t), "sendername", name);
            lss(E(t), "message", S(c, 2));
            lsi(E(t), "groupent", group_ent(groups[i]));
            lsi(E(t), "createdseconds", now_s());
        }
        ret_i(c, 0);
    }
    free_ss(groups, n);
    free(uid);
    free(name);
}

/* getMTGroupSharesHandles(group id, offset from 0, count) */
static void s_shares(ctx_t *c)
{
    jlong g = group_ent(S(c, 0));
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                         " WHERE e.kind = 'sentexam' ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "iii", g, I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    if (!in_group(g)) n = 0;
    for (int i = 0; i < n; i++) v[i] = exam_entry("MTOSentExam", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* deleteMTGroupShare(group id, share's thread id or server id): by its sharer or the group's creator */
static void s_unshare(ctx_t *c)
{
    err_clear(c->h);
    jlong g = group_ent(S(c, 0));
    jlong t = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'groupent' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k IN ('threadid', 'serverid') AND b.v = ? WHERE e.kind = 'sentexam'",
                   "is", g, S(c, 1));
    char *uid = lgs(E(me()), "userid"), *sender = lgs(E(t), "senderid"), *creator = lgs(E(g), "creatorid");
    if (!t || !me() || (strcmp(uid, sender) && strcmp(uid, creator))) {
        err_set(c->h, -400, 30, "Only the group's admin can do this.", "只有群管理员可以这样做。");
        ret_i(c, -400);
    } else {
        drop(t);
        ret_i(c, 0);
    }
    free(uid);
    free(sender);
    free(creator);
}

/* ---- bundles: an author's published exams sold or given together ---- */

static jlong *hlist(loc_t l, const char *k, int *n)
{
    int len;
    jlong *v = lgb(l, k, &len);
    *n = len / (int) sizeof(jlong);
    if (!v) v = malloc(sizeof(jlong));
    return v;
}

static void set_hlist(loc_t l, const char *k, const jlong *v, int n) { lsb(l, k, v, n * (int) sizeof(jlong)); }

/* MTOBundle's exam list: MTOBundleExam handles */
static void b_add_exam(ctx_t *c)
{
    int n;
    jlong *v = hlist(L(c->h), "exams", &n);
    v = realloc(v, (n + 1) * sizeof(jlong));
    v[n++] = I(c, 0);
    set_hlist(L(c->h), "exams", v, n);
    free(v);
}

static void b_remove_exam(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = hlist(L(c->h), "exams", &n);
    if (i >= 0 && i < n) {
        memmove(v + i, v + i + 1, (n - i - 1) * sizeof(jlong));
        set_hlist(L(c->h), "exams", v, n - 1);
    }
    free(v);
}

static void b_move_exam(ctx_t *c)
{
    int n, from = (int) I(c, 0), to = (int) I(c, 1);
    jlong *v = hlist(L(c->h), "exams", &n);
    if (from >= 0 && from < n && to >= 0 && to < n) {
        jlong x = v[from];
        if (from < to) memmove(v + from, v + from + 1, (to - from) * sizeof(jlong));
        else memmove(v + to + 1, v + to, (from - to) * sizeof(jlong));
        v[to] = x;
        set_hlist(L(c->h), "exams", v, n);
    }
    free(v);
}

static void b_exams_count(ctx_t *c)
{
    int n;
    free(hlist(L(c->h), "exams", &n));
    ret_i(c, n);
}

static jlong b_exam_at(jlong h, int i)
{
    int n;
    jlong *v = hlist(L(h), "exams", &n), x = i >= 0 && i < n ? v[i] : 0;
    free(v);
    return x;
}

static void b_exam(ctx_t *c) { ret_i(c, b_exam_at(c->h, (int) I(c, 0))); }
static void b_exam_free(ctx_t *c) { ret_i(c, lgi(L(b_exam_at(c->h, (int) I(c, 0))), "free", 0)); }

static void b_set_exam_free(ctx_t *c)
{
    jlong x = b_exam_at(c->h, (int) I(c, 0));
    if (x) lsi(L(x), "free", I(c, 1) != 0);
}

static void b_clear_exams(ctx_t *c) { ldel(L(c->h), "exams"); }

static jlong bundle_ent(const char *id) { return by_id("bundle", "id", id); }

static jlong fav_bundle(jlong b)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'bundleent' AND b.v = ? WHERE e.kind = 'favbundle'", "ii", me(), b);
}

/* a bundle as its reader sees it, with its exams */
static jlong bundle_obj(jlong b)
{
    jlong h = obj_new("MTOBundle");
    lcopy(E(b), L(h));
    char *uid = lgs(E(me()), "userid"), *author = lgs(E(b), "authorid");
    int own = me() && !strcmp(uid, author);
    free(uid);
    free(author);
    lsi(L(h), "myfavorited", me() && fav_bundle(b));
    lsi(L(h), "favorited", sqli(0, "SELECT count(*) FROM disk.prop WHERE k = 'bundleent' AND v = ?"
                                   " AND o IN (SELECT id FROM disk.ent WHERE kind = 'favbundle')", "i", b));
    /* payments answer unpaid, so only the author or a free bundle can be downloaded */
    lsi(L(h), "purchased", own);
    lsi(L(h), "candownload", own || lgi(E(b), "pricetierid", 0) == 0);
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'bundleent' AND a.v = ?"
                         " WHERE e.kind = 'bundleexam' ORDER BY e.id", "i", b);
    for (int i = 0; i < n; i++) {
        char *sid = lgs(E(v[i]), "serverid");
        jlong x = public_obj("MTOBundleExam", by_id("pexam", "serverid", sid));
        lsi(L(x), "free", lgi(E(v[i]), "free", 0));
        free(sid);
        v[i] = x;
    }
    set_hlist(L(h), "exams", v, n);
    free(v);
    return h;
}

/* createBundleHandle(bundle, logo file): a new bundle, or the author's bundle updated */
static void b_create(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    jlong h = I(c, 0);
    char *id = lgs(L(h), "id"), *uid = lgs(E(me()), "userid"), *name = lgs(E(me()), "name");
    jlong b = bundle_ent(id);
    char *author = lgs(E(b), "authorid");
    if (b && strcmp(author, uid)) {
        err_set(c->h, -400, 30, "Only the bundle's author can do this.", "只有题集作者可以这样做。");
        ret_i(c, -400);
    } else {
        if (!b) {
            b = ent_new("bundle");
            char bid[32];
            snprintf(bid, sizeof bid, "B%lld", (long long) b);
            lss(E(b), "id", bid);
            lsi(E(b), "createdseconds", now_s());
            lss(L(h), "id", bid);
        }
        static const char *const keys[] = {"title", "desc", "keywords", "private", "vipfree", "categoryid", "categorytitle",
                                           "pricetierid", "pricetitle", "countrycode", NULL};
        for (int i = 0; keys[i]; i++) {
            sqlx("INSERT OR REPLACE INTO disk.prop(o, k, v) SELECT ?, k, v FROM main.prop WHERE o = ? AND k = ?", "iis", b, h, keys[i]);
        }
        lss(E(b), "authorid", uid);
        lss(E(b), "author", name);
        if (*S(c, 1) == '/') {
            char *url = malloc(strlen(S(c, 1)) + 8);
            sprintf(url, "file://%s", S(c, 1));
            lss(E(b), "logourl", url);
            free(url);
        } else if (*S(c, 1)) lss(E(b), "logourl", S(c, 1));
        lsi(E(b), "status", 1);
        lsi(E(b), "modifiedseconds", now_s());
        int n;
        jlong *old = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'bundleent' AND v = ?"
                               " AND o IN (SELECT id FROM disk.ent WHERE kind = 'bundleexam')", "i", b);
        for (int i = 0; i < n; i++) drop(old[i]);
        free(old);
        jlong *v = hlist(L(h), "exams", &n);
        for (int i = 0; i < n; i++) {
            jlong x = ent_new("bundleexam");
            char *sid = lgs(L(v[i]), "serverid");
            lsi(E(x), "bundleent", b);
            lss(E(x), "serverid", sid);
            lsi(E(x), "free", lgi(L(v[i]), "free", 0));
            free(sid);
        }
        free(v);
        ret_i(c, 0);
    }
    free(id);
    free(uid);
    free(name);
    free(author);
}

/* getBundleHandle(bundle id, refresh, out bundle): 1 when found */
static void b_get(ctx_t *c)
{
    err_clear(c->h);
    jlong b = bundle_ent(S(c, 0));
    if (!b) { err_set(c->h, -400, 41, "The bundle does not exist.", "题集不存在。"); ret_i(c, 0); return; }
    out_i(c, 2, bundle_obj(b));
    ret_i(c, 1);
}

static void b_delete(ctx_t *c)
{
    err_clear(c->h);
    jlong b = bundle_ent(S(c, 0));
    char *uid = lgs(E(me()), "userid"), *author = lgs(E(b), "authorid");
    if (!b || !me() || strcmp(uid, author)) {
        err_set(c->h, -400, 30, "Only the bundle's author can do this.", "只有题集作者可以这样做。");
        ret_i(c, -400);
    } else {
        int n;
        jlong *v = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'bundleent' AND v = ?", "i", b);
        for (int i = 0; i < n; i++) drop(v[i]);
        free(v);
        drop(b);
        ret_i(c, 0);
    }
    free(uid);
    free(author);
}

static void b_fav(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    jlong b = bundle_ent(S(c, 0));
    if (!b) { err_set(c->h, -400, 41, "The bundle does not exist.", "题集不存在。"); ret_i(c, -400); return; }
    if (!strcmp(c->m->name, "addFavoritedBundle")) {
        if (!fav_bundle(b)) {
            jlong f = ent_new("favbundle");
            lsi(E(f), "owner", me());
            lsi(E(f), "bundleent", b);
        }
    } else drop(fav_bundle(b));
    ret_i(c, 0);
}

static void ret_bundles(ctx_t *c, jlong *v, int n)
{
    for (int i = 0; i < n; i++) v[i] = bundle_obj(v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* getFavoritedBundleHandles(sort, offset from 0, count) */
static void b_favs(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k = 'bundleent' WHERE e.kind = 'favbundle' ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "iii", me(), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    ret_bundles(c, v, me() ? n : 0);
}

/* the bundles anyone may see: 1 newest, else most favourited */
static jlong *public_bundles(int order, jlong off, jlong len, int *n)
{
    return sqlis(n, "SELECT e.id FROM disk.ent e LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private'"
                    " WHERE e.kind = 'bundle' AND coalesce(pr.v, 0) = 0 ORDER BY CASE WHEN ? THEN e.id ELSE"
                    " (SELECT count(*) FROM disk.prop f WHERE f.k = 'bundleent' AND f.v = e.id"
                    " AND f.o IN (SELECT id FROM disk.ent WHERE kind = 'favbundle')) END DESC, e.id DESC LIMIT ? OFFSET ?",
                 "iii", (jlong) (order == 1), len > 0 ? len : -1, off > 0 ? off : 0);
}

/* queryAllPublicBundleHandles(order, offset from 0, count) */
static void b_public(ctx_t *c)
{
    int n;
    jlong *v = public_bundles((int) I(c, 0), I(c, 1), I(c, 2), &n);
    ret_bundles(c, v, n);
}

static void b_hot(ctx_t *c)
{
    int n;
    jlong *v = public_bundles(0, 0, 10, &n);
    ret_bundles(c, v, n);
}

/* getUserUploadedBundleHandles(user id or "" for me, sort, offset from 0, count) */
static void b_uploaded(ctx_t *c)
{
    char *my = lgs(E(me()), "userid"), *uid = *S(c, 0) ? xstrdup(S(c, 0)) : xstrdup(my);
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'authorid' AND a.v = ?"
                         " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' WHERE e.kind = 'bundle'"
                         " AND (? OR coalesce(pr.v, 0) = 0) ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "siii", uid, (jlong) (me() && !strcmp(uid, my)), I(c, 3) > 0 ? I(c, 3) : -1, I(c, 2) > 0 ? I(c, 2) : 0);
    free(my);
    free(uid);
    ret_bundles(c, v, n);
}

/* getUserDownloadedBundleHandles(user id or "" for me, sort, offset from 0, count), as its callers pass them: the bundles
 * whose exams the user downloaded, latest first */
static void b_downloaded(ctx_t *c)
{
    jlong u = *S(c, 0) ? by_id("user", "userid", S(c, 0)) : me();
    int n;
    jlong *v = sqlis(&n, "SELECT CAST(substr(k, 10) AS INTEGER) FROM disk.prop WHERE o = ? AND k LIKE 'dlbundle.%'"
                         " AND CAST(substr(k, 10) AS INTEGER) IN (SELECT id FROM disk.ent WHERE kind = 'bundle')"
                         " ORDER BY v DESC, k LIMIT ? OFFSET ?", "iii", u, I(c, 3) > 0 ? I(c, 3) : -1, I(c, 2) > 0 ? I(c, 2) : 0);
    ret_bundles(c, v, u ? n : 0);
}

/* getAvailableExamHandlesForBundle(bundle id, sort, offset from 0, count): the author's published exams */
static void b_available(ctx_t *c)
{
    char *uid = lgs(E(me()), "userid");
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'authorid' AND a.v = ?"
                         " LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'trashed' LEFT JOIN disk.prop hw ON hw.o = e.id AND hw.k = 'homeworkcopy'"
                         " WHERE e.kind = 'pexam' AND coalesce(t.v, 0) = 0 AND coalesce(hw.v, 0) = 0" LATEST " ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "sii", uid, I(c, 3) > 0 ? I(c, 3) : -1, I(c, 2) > 0 ? I(c, 2) : 0);
    free(uid);
    if (!me()) n = 0;
    for (int i = 0; i < n; i++) v[i] = public_obj("MTOBundleExam", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* getPriceTierHandles(country code): the price tiers a bundle may take, as the server's settings
 * "server.pricetier.<tier id>" hold their titles, by tier id */
static void b_price_tiers(ctx_t *c)
{
    int n;
    char **v = sqlss(&n, "SELECT substr(k, 18) FROM disk.prop WHERE o = 0 AND k GLOB 'server.pricetier.[0-9]*'"
                         " ORDER BY CAST(substr(k, 18) AS INTEGER)", "");
    jlong *r = malloc((n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        char k[96], *title;
        snprintf(k, sizeof k, "server.pricetier.%s", v[i]);
        title = lgs(ST, k);
        r[i] = obj_new("MTOPriceTier");
        lsi(L(r[i]), "tierid", atoll(v[i]));
        lss(L(r[i]), "title", title);
        free(title);
    }
    ret_ja(c, r, n);
    free(r);
    free_ss(v, n);
}

/* the exam categories the server offers, as its settings "server.category.<id>.title" and
 * ".parent" (the parent's id; 0 or absent at the top level) hold them; the country code the
 * callers pass ("") scopes nothing */
static jlong cat_parent(jlong id)
{
    char k[96];
    snprintf(k, sizeof k, "server.category.%lld.parent", (long long) id);
    return lgi(ST, k, 0);
}

static char *cat_title(jlong id)
{
    char k[96];
    snprintf(k, sizeof k, "server.category.%lld.title", (long long) id);
    return lgs(ST, k);
}

/* getExamCategoryHandles(country code, parent id or 0, parent's parent id, its title): the
 * parent's subcategories by id, with the level and title the picker's Back returns to */
static void c_categories(ctx_t *c)
{
    int n, k = 0;
    jlong *v = sqlis(&n, "SELECT CAST(substr(k, 17) AS INTEGER) FROM disk.prop WHERE o = 0 AND k GLOB 'server.category.[0-9]*.title'"
                         " ORDER BY CAST(substr(k, 17) AS INTEGER)", "");
    jlong *r = malloc((n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        if (cat_parent(v[i]) != I(c, 1)) continue;
        int sub = 0;
        for (int j = 0; j < n && !sub; j++) sub = cat_parent(v[j]) == v[i];
        char *title = cat_title(v[i]);
        r[k] = obj_new("MTOExamCategory");
        lsi(L(r[k]), "id", v[i]);
        lss(L(r[k]), "title", title);
        lsi(L(r[k++]), "hassub", sub);
        free(title);
    }
    jlong up = I(c, 1) ? cat_parent(I(c, 1)) : 0;
    char *up_title = cat_title(up);
    out_i(c, 2, up);
    out_s(c, 3, up_title);
    ret_ja(c, r, k);
    free(up_title);
    free(r);
    free(v);
}

/* getExamParentCategory(country code, category id, parent id, parent's title): 0 with the level a
 * chosen category is listed at, -400 when the server has no such category */
static void c_parent(ctx_t *c)
{
    err_clear(c->h);
    char *title = cat_title(I(c, 1));
    int known = *title != 0;
    free(title);
    if (!known) {
        err_set(c->h, -400, 36, "The category does not exist.", "分类不存在。");
        ret_i(c, -400);
        return;
    }
    jlong up = cat_parent(I(c, 1));
    char *up_title = cat_title(up);
    out_i(c, 2, up);
    out_s(c, 3, up_title);
    ret_i(c, 0);
    free(up_title);
}

/* ---- the public-question list (pqManager): questions of published exams, found by a search
 * or previewed from one exam, kept in order as MTOPublicQuestion handles ---- */

static jlong pq_list;
static void pq_marks_to(jlong h);

static jlong pq_holder(void)
{
    if (!pq_list) pq_list = obj_new("MTOPQList");
    return pq_list;
}

/* a published question as a list entry; kw (may be "") is marked <em>..</em> in its text */
static jlong pq_obj(jlong q, const char *kw)
{
    char *sid = lgs(E(q), "examid"), *text = lgs(E(q), "main.0");
    if (!*text) {
        free(text);
        text = lgs(E(q), "desc.0");
    }
    jlong p = by_id("pexam", "serverid", sid), h = obj_new("MTOPublicQuestion");
    static const char *const keys[] = {"title", "version", "authorid", "questionscount", "downloaded", "createdseconds", NULL};
    for (int i = 0; keys[i]; i++) {
        sqlx("INSERT OR REPLACE INTO main.prop(o, k, v) SELECT ?, k, v FROM disk.prop WHERE o = ? AND k = ?", "iis", h, p, keys[i]);
    }
    char *author = lgs(E(p), "authorname");
    lss(L(h), "authorname", author);
    free(author);
    lss(L(h), "serverid", sid);
    lsi(L(h), "questionno", lgi(E(q), "no", 0));
    lsi(L(h), "type", lgi(E(q), "questiontype", 0));
    lsi(L(h), "questionhandle", obj_ent("MTOQuestion", q));
    char *at = *kw ? strcasestr(text, kw) : NULL;
    if (at) {
        size_t pre = at - text, len = strlen(kw);
        char *hl = malloc(strlen(text) + 10);
        sprintf(hl, "%.*s<em>%.*s</em>%s", (int) pre, text, (int) len, at, at + len);
        lss(L(h), "highlightedtext", hl);
        free(hl);
    } else lss(L(h), "highlightedtext", text);
    pq_marks_to(h);
    free(sid);
    free(text);
    return h;
}

/* appends the questions v[0..n) to the list (cleared first when offset is 0); out count found */
static void pq_fill(ctx_t *c, jlong *v, int n, const char *kw)
{
    int have;
    jlong *cur = I(c, 1) > 0 ? hlist(L(pq_holder()), "items", &have) : (have = 0, malloc(sizeof(jlong)));
    cur = realloc(cur, (have + n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) cur[have + i] = pq_obj(v[i], kw);
    set_hlist(L(pq_holder()), "items", cur, have + n);
    free(cur);
    free(v);
    out_i(c, 3, n);
    ret_i(c, 0);
}

/* pqManagerPreviewExamQuestions(server id, offset from 0, count, out count) */
static void pq_preview(ctx_t *c)
{
    err_clear(c->h);
    if (!by_id("pexam", "serverid", S(c, 0))) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                         " LEFT JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'pquestion'"
                         " ORDER BY coalesce(b.v, 0), e.id LIMIT ? OFFSET ?", "sii", S(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    pq_fill(c, v, n, "");
}

/* pqManagerQueryQuestions(keyword, offset from 0, count, out count): questions of the exams anyone may find */
static void pq_query(ctx_t *c)
{
    err_clear(c->h);
    int n;
    jlong *v = sqlis(&n, "SELECT DISTINCT q.id FROM disk.ent q JOIN disk.prop a ON a.o = q.id AND a.k = 'examid'"
                         " JOIN disk.prop t ON t.o = q.id AND t.k NOT LIKE '%.t' AND (t.k LIKE 'main.%' OR t.k LIKE 'desc.%' OR t.k LIKE 'opt.%')"
                         " JOIN disk.prop s ON s.k = 'serverid' AND s.v = a.v JOIN disk.ent e ON e.id = s.o AND e.kind = 'pexam'"
                         " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' LEFT JOIN disk.prop tr ON tr.o = e.id AND tr.k = 'trashed'"
                         " WHERE q.kind = 'pquestion' AND coalesce(pr.v, 0) = 0 AND coalesce(tr.v, 0) = 0 AND ? <> ''" LATEST
                         " AND instr(lower(t.v), lower(?)) > 0 ORDER BY q.id DESC LIMIT ? OFFSET ?",
                     "ssii", S(c, 0), S(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) : 0);
    pq_fill(c, v, n, S(c, 0));
}

static void pq_count(ctx_t *c)
{
    int n;
    free(hlist(L(pq_holder()), "items", &n));
    ret_i(c, n);
}

static void pq_clear(ctx_t *c)
{
    ldel(L(pq_holder()), "items");
    ret_i(c, 0);
}

static void pq_get(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = hlist(L(pq_holder()), "items", &n);
    ret_i(c, i >= 0 && i < n ? v[i] : 0);
    free(v);
}

/* ---- the user's own marks of public questions: one "pqmark" entity per user, published exam
 * and question no holds the favourite flag, the note and its highlights; a listed question
 * (an MTOPublicQuestion) takes them, and notes what of it was fetched for the sheet ---- */

static jlong pq_at(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = hlist(L(pq_holder()), "items", &n), h = i >= 0 && i < n ? v[i] : 0;
    free(v);
    if (!h) err_set(c->h, -1, 43, "The question does not exist.", "题目不存在。");
    return h;
}

jlong pq_mark(jlong h, int create)
{
    char *sid = lgs(L(h), "serverid");
    jlong no = lgi(L(h), "questionno", 0);
    jlong m = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'owner' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k = 'serverid' AND b.v = ?"
                      " JOIN disk.prop q ON q.o = e.id AND q.k = 'questionno' AND q.v = ? WHERE e.kind = 'pqmark'", "isi", me(), sid, no);
    if (!m && create && me()) {
        m = ent_new("pqmark");
        lsi(E(m), "owner", me());
        lss(E(m), "serverid", sid);
        lsi(E(m), "questionno", no);
    }
    free(sid);
    return m;
}

/* the listed question h takes the user's marks of it */
static void pq_marks_to(jlong h)
{
    jlong m = pq_mark(h, 0);
    char *note = lgs(E(m), "notebody"), *hl = lgs(E(m), "notehl");
    lsi(L(h), "favorited", lgi(E(m), "favorite", 0));
    lsi(L(h), "noted", lgi(E(m), "noted", 0));
    lss(L(h), "note", note);
    lss(L(h), "jsonhl", hl);
    free(note);
    free(hl);
}

/* a signed-in user's listed question at index a0, else 0 with the error set */
static jlong pq_mine(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return 0; }
    jlong h = pq_at(c);
    if (!h) ret_i(c, -1);
    return h;
}

/* pqManagerSetQuestionFavorited(index, favourite) */
static void pq_set_fav(ctx_t *c)
{
    jlong h = pq_mine(c);
    if (!h) return;
    lsi(E(pq_mark(h, 1)), "favorite", I(c, 1) != 0);
    lsi(L(h), "favorited", I(c, 1) != 0);
    ret_i(c, 0);
}

/* pqManagerGetQuestionFavorited(index, out favourite) */
static void pq_get_fav(ctx_t *c)
{
    jlong h = pq_mine(c);
    if (!h) return;
    pq_marks_to(h);
    lsi(L(h), "favfetched", 1);
    out_i(c, 1, lgi(L(h), "favorited", 0));
    ret_i(c, 0);
}

/* pqManagerGetQuestionNote(index, out noted, out note, out highlights) */
static void pq_get_note(ctx_t *c)
{
    jlong h = pq_mine(c);
    if (!h) return;
    pq_marks_to(h);
    lsi(L(h), "notefetched", 1);
    char *note = lgs(L(h), "note"), *hl = lgs(L(h), "jsonhl");
    out_i(c, 1, lgi(L(h), "noted", 0));
    out_s(c, 2, note);
    out_s(c, 3, hl);
    free(note);
    free(hl);
    ret_i(c, 0);
}

/* pqManagerSetQuestionNote(index, has content, note, highlights) */
static void pq_set_note(ctx_t *c)
{
    jlong h = pq_mine(c);
    if (!h) return;
    jlong m = pq_mark(h, 1);
    lsi(E(m), "noted", I(c, 1) != 0);
    lss(E(m), "notebody", S(c, 2));
    lss(E(m), "notehl", S(c, 3));
    pq_marks_to(h);
    ret_i(c, 0);
}

static void pq_favnote_fetched(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = hlist(L(pq_holder()), "items", &n), h = i >= 0 && i < n ? v[i] : 0;
    free(v);
    ret_i(c, h && lgi(L(h), "favfetched", 0) && lgi(L(h), "notefetched", 0));
}

/* the question's description id and its files: fetched once the sheet asked for them */
static void pq_fetched(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = hlist(L(pq_holder()), "items", &n), h = i >= 0 && i < n ? v[i] : 0;
    free(v);
    ret_i(c, h && lgi(L(h), strstr(c->m->name, "File") ? "filefetched" : "descidfetched", 0));
}

/* pqManagerDownloadQuestionFiles / pqManagerGetQuestionDescId(index) */
static void pq_fetch(ctx_t *c)
{
    jlong h = pq_mine(c);
    if (!h) return;
    lsi(L(h), strstr(c->m->name, "File") ? "filefetched" : "descidfetched", 1);
    ret_i(c, 0);
}

/* getUserHomeHandle(user id, out user): a user's public page, with counts over the exams and
 * bundles they published; 1 when the user exists */
static void u_home(ctx_t *c)
{
    err_clear(c->h);
    jlong u = by_id("user", "userid", S(c, 0));
    if (!u) { err_set(c->h, -400, 42, "The user does not exist.", "用户不存在。"); ret_i(c, 0); return; }
    jlong h = obj_new("MTOUser");
    static const char *const keys[] = {"userid", "username", "name", "desc", "createdseconds", NULL};
    static const char *const as[] = {"id", "username", "name", "desc", "createdseconds"};
    for (int i = 0; keys[i]; i++) {
        sqlx("INSERT OR REPLACE INTO main.prop(o, k, v) SELECT ?, ?, v FROM disk.prop WHERE o = ? AND k = ?", "isis", h, as[i], u, keys[i]);
    }
    char *name = lgs(E(u), "name"), *un = lgs(E(u), "username");
    lss(L(h), "displayedname", *name ? name : un);
    free(name);
    free(un);
    const char *fq = "SELECT count(*) FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ? WHERE e.kind = 'follow'"
                     " AND (? = '' OR EXISTS (SELECT 1 FROM disk.prop m WHERE m.o = e.id AND m.k = 'follower' AND m.v = ?))";
    char *myid = lgs(E(lgi(ST, "account.user", 0)), "userid");
    lsi(L(h), "followercount", sqli(0, fq, "ssss", "followee", S(c, 0), "", ""));
    lsi(L(h), "followcount", sqli(0, fq, "ssss", "follower", S(c, 0), "", ""));
    lsi(L(h), "myfollow", *myid && sqli(0, fq, "ssss", "followee", S(c, 0), myid, myid) > 0);
    free(myid);
    const char *q = "FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'authorid' AND a.v = ?"
                    " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'trashed'"
                    " WHERE e.kind = 'pexam' AND coalesce(pr.v, 0) = 0 AND coalesce(t.v, 0) = 0" LATEST;
    char sql[700];
    snprintf(sql, sizeof sql, "SELECT count(*) %s", q);
    lsi(L(h), "examcount", sqli(0, sql, "s", S(c, 0)));
    snprintf(sql, sizeof sql, "SELECT coalesce(sum((SELECT v FROM disk.prop d WHERE d.o = e.id AND d.k = 'downloaded')), 0) %s", q);
    lsi(L(h), "examdownloads", sqli(0, sql, "s", S(c, 0)));
    snprintf(sql, sizeof sql, "SELECT count(*) FROM disk.ent f JOIN disk.prop fs ON fs.o = f.id AND fs.k = 'serverid'"
                              " WHERE f.kind = 'favexam' AND fs.v IN (SELECT (SELECT v FROM disk.prop s WHERE s.o = e.id AND s.k = 'serverid') %s)", q);
    lsi(L(h), "examfavorites", sqli(0, sql, "s", S(c, 0)));
    snprintf(sql, sizeof sql, "SELECT count(*) FROM disk.ent r JOIN disk.prop rs ON rs.o = r.id AND rs.k = 'serverid'"
                              " WHERE r.kind = 'review' AND rs.v IN (SELECT (SELECT v FROM disk.prop s WHERE s.o = e.id AND s.k = 'serverid') %s)", q);
    lsi(L(h), "examreviews", sqli(0, sql, "s", S(c, 0)));
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'authorid' AND a.v = ?"
                         " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' WHERE e.kind = 'bundle' AND coalesce(pr.v, 0) = 0"
                         " ORDER BY e.id DESC LIMIT 5", "s", S(c, 0));
    for (int i = 0; i < n; i++) v[i] = bundle_obj(v[i]);
    set_hlist(L(h), "popularbundlehandles", v, n);
    free(v);
    out_i(c, 1, h);
    ret_i(c, 1);
}

/* add{User,Guest}ComplainHandle(complaint): kept for the service's staff */
static void x_complain(ctx_t *c)
{
    err_clear(c->h);
    jlong x = ent_new("complaint");
    lcopy(L(I(c, 0)), E(x));
    lsi(E(x), "owner", strstr(c->m->name, "Guest") ? 0 : me());
    lsi(E(x), "createdseconds", now_s());
    ret_i(c, 0);
}

/* getUser{Wrong,Favorite,Note}ExamHandles(offset from 0, count): the published exams whose
 * questions the user marked wrong, favourite or noted in the copies downloaded here (what the
 * user's question logs tell the server), with the counts */
static void u_flag_exams(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_ja(c, NULL, 0); return; }
    const char *nm = c->m->name, *flag = strstr(nm, "Wrong") ? "wronged" : strstr(nm, "Favorite") ? "favorite" : "noted";
    const char *count = "SELECT count(*) FROM disk.prop a JOIN disk.prop f ON f.o = a.o AND f.k = ? AND f.v = 1"
                        " WHERE a.k = 'examid' AND a.v = ?";
    char sql[600];
    snprintf(sql, sizeof sql, "SELECT x.id FROM disk.ent x JOIN disk.prop s ON s.o = x.id AND s.k = 'serverid' AND s.v <> ''"
             " JOIN disk.prop i ON i.o = x.id AND i.k = 'id' WHERE x.kind = 'exam' AND (%s) > 0 ORDER BY x.id LIMIT ? OFFSET ?",
             "SELECT count(*) FROM disk.prop a JOIN disk.prop f ON f.o = a.o AND f.k = ? AND f.v = 1 WHERE a.k = 'examid' AND a.v = i.v");
    int n;
    jlong *v = sqlis(&n, sql, "sii", flag, I(c, 1), I(c, 0));
    for (int i = 0; i < n; i++) {
        jlong h = obj_new("MTOUserExam");
        char *id = lgs(E(v[i]), "id");
        static const char *const keys[][2] = {{"title", "title"}, {"author", "authorname"}, {"serverid", "serverid"}, {"version", "version"}};
        for (int k = 0; k < 4; k++) {
            char *x = lgs(E(v[i]), keys[k][0]);
            lss(L(h), keys[k][1], x);
            free(x);
        }
        lsi(L(h), "createdseconds", lgi(E(v[i]), "createdseconds", 0));
        lsi(L(h), "total", sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                                   " WHERE e.kind = 'question'", "s", id));
        lsi(L(h), !strcmp(flag, "wronged") ? "wrongs" : !strcmp(flag, "favorite") ? "favorites" : "notes", sqli(0, count, "ss", flag, id));
        free(id);
        v[i] = h;
    }
    ret_ja(c, v, n);
    free(v);
}

/* MTOBundle.authorIdIs(user id) */
static void b_author_is(ctx_t *c)
{
    char *v = lgs(L(c->h), "authorid");
    ret_i(c, *v && !strcmp(v, S(c, 0)));
    free(v);
}

const hdef_t server_h[] = {
    {"MTOBundle.addExamHandle", b_add_exam},
    {"MTOBundle.removeExam", b_remove_exam},
    {"MTOBundle.moveExam", b_move_exam},
    {"MTOBundle.getExamsCount", b_exams_count},
    {"MTOBundle.getExamHandle", b_exam},
    {"MTOBundle.getExamIsFree", b_exam_free},
    {"MTOBundle.setExamIsFree", b_set_exam_free},
    {"MTOBundle.clearAllExams", b_clear_exams},
    {"MTOExamManager.createBundleHandle", b_create},
    {"MTOExamManager.getBundleHandle", b_get},
    {"MTOExamManager.deleteBundle", b_delete},
    {"MTOExamManager.addFavoritedBundle", b_fav},
    {"MTOExamManager.deleteFavoritedBundle", b_fav},
    {"MTOExamManager.getFavoritedBundleHandles", b_favs},
    {"MTOExamManager.queryAllPublicBundleHandles", b_public},
    {"MTOExamManager.getDiscoveryHomeHotBundleHandles", b_hot},
    {"MTOExamManager.getUserUploadedBundleHandles", b_uploaded},
    {"MTOExamManager.getUserDownloadedBundleHandles", b_downloaded},
    {"MTOExamManager.getAvailableExamHandlesForBundle", b_available},
    {"MTOExamManager.getPriceTierHandles", b_price_tiers},
    {"MTOExamManager.getExamCategoryHandles", c_categories},
    {"MTOExamManager.getExamParentCategory", c_parent},
    {"MTOExamManager.pqManagerPreviewExamQuestions", pq_preview},
    {"MTOExamManager.pqManagerQueryQuestions", pq_query},
    {"MTOExamManager.pqManagerQuestionsCount", pq_count},
    {"MTOExamManager.pqManagerQuestionsClear", pq_clear},
    {"MTOExamManager.pqManagerGetQuestionHandle", pq_get},
    {"MTOExamManager.getUserHomeHandle", u_home},
    {"MTOExamManager.addUserComplainHandle", x_complain},
    {"MTOExamManager.addGuestComplainHandle", x_complain},
    {"MTOExamManager.createMTGroupShare", s_share},
    {"MTOExamManager.getMTGroupSharesHandles", s_shares},
    {"MTOExamManager.deleteMTGroupShare", s_unshare},
    {"MTOExamManager.queryAllPublicExamHandles", q_all},
    {"MTOExamManager.getDiscoveryHome", q_discovery},
    {"MTOExamManager.getDiscoveryHomeTopExamHandles", q_top},
    {"MTOExamManager.getDiscoveryHomeHotExamHandles", q_hot},
    {"MTOExamManager.getUserGuessYouLikeExamHandles", q_gyl},
    {"MTOExamManager.getUserUploadedExamHandles", q_uploaded},
    {"MTOExamManager.getUserDownloadedExamHandles", q_downloaded},
    {"MTOExamManager.getExamRankHandles", q_rank},
    {"MTOExamManager.deleteExam", q_trash},
    {"MTOExamManager.recoverExam", q_trash},
    {"MTOExamManager.getExamUserReview", r_get},
    {"MTOExamManager.addExamUserReview", r_add},
    {"MTOExamManager.deleteExamUserReview", r_delete},
    {"MTOExamManager.addExamUserReviewReply", r_reply},
    {"MTOExamManager.getExamReviewHandles", r_list},
    {"MTOExamManager.getUserExamReviewHandles", r_list},
    {"MTOFeedback.newHandle", fb_new},
    {"MTOFeedbackSession.addImageHandle", fs_add},
    {"MTOFeedbackSession.addVideoHandle", fs_add},
    {"MTOFeedbackSession.addAttachmentHandle", fs_add},
    {"MTOFeedbackSession.removeImage", fs_remove},
    {"MTOFeedbackSession.removeVideo", fs_remove},
    {"MTOFeedbackSession.removeAttachment", fs_remove},
    {"MTOFeedbackSession.getImagesCount", fs_count},
    {"MTOFeedbackSession.getVideosCount", fs_count},
    {"MTOFeedbackSession.getAttachmentsCount", fs_count},
    {"MTOFeedbackSession.getImageHandle", fs_get},
    {"MTOFeedbackSession.getVideoHandle", fs_get},
    {"MTOFeedbackSession.getAttachmentHandle", fs_get},
    {"MTOExamManager.createFeedbackSessionHandle", fb_create},
    {"MTOExamManager.createGuestFeedbackSessionHandle", fb_create},
    {"MTOExamManager.getUserFeedbackHandles", fb_list},
    {"MTOExamManager.getUserFeedbackSessionHandles", fb_sessions},
    {"MTOExamManager.getGuestFeedbackSessionHandles", fb_sessions},
    {"MTOExamManager.closeFeedback", fb_close},
    {"MTOExamManager.deleteFeedback", fb_delete},
    {"MTOExamManager.sendExam", x_send},
    {"MTOExamManager.getReceivedExamHandles", x_received},
    {"MTOExamManager.getSentExamHandles", x_sent},
    {"MTOExamManager.getSentExamRecipientHandles", x_recipients},
    {"MTOExamManager.deleteSentExam", x_delete_sent},
    {"MTOUploadExamTask.uploadExam", u_upload},
    {"MTOUploadExamTask.waitTillFinish", t_wait},
    {"MTOUploadExamTask.stop", t_stop},
    {"MTODownloadExamTask.download", d_download},
    {"MTODownloadExamTask.downloadHomework", d_download},
    {"MTODownloadExamTask.waitTillFinish", t_wait},
    {"MTODownloadExamTask.stop", t_stop},
    {"MTOExamManager.existUncompletedExamDownload", d_unfinished},
    {"MTOExamManager.getExamsPromotionHandle", q_promotion},
    {"MTOExamManager.queryPublicExamHandles", q_public},
    {"MTOExamManager.getExamHandle", g_exam},
    {"MTOExamManager.addFavoritedExam", f_add},
    {"MTOExamManager.deleteFavoritedExam", f_delete},
    {"MTOExamManager.getFavoritedExamHandles", f_list},
    {"MTOExamManager.localGetBusinessAd", b_business_ad},
    {"MTOExamManager.allowDownloadExam", q_allow},
    {"MTOExamManager.localFindServerId", l_find_server},
    {"MTOExamManager.getExamStatisticsLoginUserHandle", q_statistics},
    {"MTOExamManager.getExamStatisticsGuestUserHandle", q_statistics},
    {"MTOExamManager.downloadFeedbackSessionAttachment", fb_download},
    {"MTOExamManager.downloadGuestFeedbackSessionAttachment", fb_download},
    {"MTOExamManager.downloadFeedbackSessionAttachments", fb_download_all},
    {"MTOExamManager.downloadGuestFeedbackSessionAttachments", fb_download_all},
    {"MTOBundle.authorIdIs", b_author_is},
    {"MTOExamManager.getUserWrongExamHandles", u_flag_exams},
    {"MTOExamManager.getUserFavoriteExamHandles", u_flag_exams},
    {"MTOExamManager.getUserNoteExamHandles", u_flag_exams},
    {"MTOExamManager.pqManagerSetQuestionFavorited", pq_set_fav},
    {"MTOExamManager.pqManagerGetQuestionFavorited", pq_get_fav},
    {"MTOExamManager.pqManagerGetQuestionNote", pq_get_note},
    {"MTOExamManager.pqManagerSetQuestionNote", pq_set_note},
    {"MTOExamManager.pqManagerIsQuestionFavNoteFetched", pq_favnote_fetched},
    {"MTOExamManager.pqManagerIsQuestionDescIdFetched", pq_fetched},
    {"MTOExamManager.pqManagerIsQuestionFileFetched", pq_fetched},
    {"MTOExamManager.pqManagerGetQuestionDescId", pq_fetch},
    {"MTOExamManager.pqManagerDownloadQuestionFiles", pq_fetch},
    {"MTOExamManager.updateExamHandle", q_update},
    {"MTOExamManager.updateExamOneLevelHandle", q_update_level},
    {NULL, NULL}
};
