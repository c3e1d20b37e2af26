/*
 * Stand-in for the exam server behind MTOUploadExamTask, MTODownloadExamTask and the public-exam
 * calls of MTOExamManager: an upload publishes a copy of a local exam and its questions in the
 * local store, searches list the published exams, a download copies one back as a local exam,
 * and favourites are kept per user. No network; the tasks finish within the call, so running()
 * is false and waitTillFinish() returns the call's result.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

static jlong me(void) { return lgi(ST, "account.user", 0); }

static jlong by_id(const char *kind, const char *key, const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ? WHERE e.kind = ?",
                "sss", key, id, kind);
}

static void drop(jlong e)
{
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
    if (!p) {
        p = ent_new("pexam");
        char id[32];
        snprintf(id, sizeof id, "S%lld", (long long) p);
        lss(E(p), "serverid", id);
        lsi(E(p), "createdseconds", now_s());
    }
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
    lss(L(c->h), "serverid", pid);
    lsi(L(c->h), "examstatus", 1);
    task_done(c, n);
    free(uid);
    free(name);
    free(sid);
    free(owner);
    free(pid);
}

/* download(server id): the published exam becomes (or refreshes) a local exam */
static void d_download(ctx_t *c)
{
    err_clear(c->h);
    const char *sid = S(c, 0);
    jlong p = by_id("pexam", "serverid", sid);
    char *uid = lgs(E(me()), "userid"), *owner = lgs(E(p), "authorid");
    int hidden = p && lgi(E(p), "private", 0) && strcmp(owner, uid);
    free(uid);
    free(owner);
    if (!p || hidden) { task_fail(c, -400, 36, "This exam cannot be downloaded.", "该试卷无法下载。"); return; }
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
    char *id = lgs(E(e), "id");
    int n = copy_questions("pquestion", sid, "question", id);
    lsi(E(e), "questionscount", n);
    lsi(E(p), "downloaded", lgi(E(p), "downloaded", 0) + 1);
    lss(L(c->h), "serverid", sid);
    lss(L(c->h), "examid", id);
    free(id);
    task_done(c, n);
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

/* queryPublicExamHandles(keyword, offset from 1, count): published, not private, title/desc/author match */
static void q_public(ctx_t *c)
{
    jlong off = I(c, 1) > 0 ? I(c, 1) - 1 : 0, len = I(c, 2) > 0 ? I(c, 2) : -1;
    int n;
    jlong *v = sqlis(&n, "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('title', 'desc', 'author', 'keywords')"
                         " LEFT JOIN disk.prop pr ON pr.o = e.id AND pr.k = 'private' WHERE e.kind = 'pexam'"
                         " AND coalesce(pr.v, 0) = 0 AND instr(lower(p.v), lower(?)) > 0 ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "sii", S(c, 0), len, off);
    for (int i = 0; i < n; i++) v[i] = public_obj("MTOPublicExam", v[i]);
    ret_ja(c, v, n);
    free(v);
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
    out_i(c, 1, obj_ent("MTOExam", p));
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
                     "iii", me(), I(c, 1) > 0 ? I(c, 1) : -1, I(c, 0) > 0 ? I(c, 0) - 1 : 0);
    for (int i = 0; i < n; i++) v[i] = public_obj("MTOFavoritedExam", v[i]);
    ret_ja(c, v, n);
    free(v);
}

/* sendExam(server id, message, recipient user ids): one received entry per recipient */
static void x_send(ctx_t *c)
{
    err_clear(c->h);
    if (!me()) { err_set(c->h, -401, 401, "Please log in first.", "请先登录。"); ret_i(c, -401); return; }
    jlong p = by_id("pexam", "serverid", S(c, 0));
    if (!p) { err_set(c->h, -400, 36, "The exam does not exist.", "试卷不存在。"); ret_i(c, -400); return; }
    int n;
    char **to = SA(c, 2, &n);
    char *uid = lgs(E(me()), "userid"), *name = lgs(E(me()), "name"), thread[32];
    jlong t = ent_new("sentexam");
    snprintf(thread, sizeof thread, "T%lld", (long long) t);
    lss(E(t), "threadid", thread);
    lss(E(t), "serverid", S(c, 0));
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

/* getReceivedExamHandles(sender id or "", offset from 1, count) */
static void x_received(ctx_t *c)
{
    char *uid = lgs(E(me()), "userid");
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop r ON r.o = e.id AND r.k = 'to:' || ?"
                         " JOIN disk.prop s ON s.o = e.id AND s.k = 'senderid' WHERE e.kind = 'sentexam'"
                         " AND (? = '' OR s.v = ?) ORDER BY e.id DESC LIMIT ? OFFSET ?",
                     "sssii", uid, S(c, 0), S(c, 0), I(c, 2) > 0 ? I(c, 2) : -1, I(c, 1) > 0 ? I(c, 1) - 1 : 0);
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
                     "sii", uid, I(c, 1) > 0 ? I(c, 1) : -1, I(c, 0) > 0 ? I(c, 0) - 1 : 0);
    for (int i = 0; i < n; i++) v[i] = exam_entry("MTOSentExam", v[i]);
    ret_ja(c, me() ? v : NULL, me() ? n : 0);
    free(v);
    free(uid);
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

const hdef_t server_h[] = {
    {"MTOExamManager.sendExam", x_send},
    {"MTOExamManager.getReceivedExamHandles", x_received},
    {"MTOExamManager.getSentExamHandles", x_sent},
    {"MTOUploadExamTask.uploadExam", u_upload},
    {"MTOUploadExamTask.waitTillFinish", t_wait},
    {"MTOUploadExamTask.stop", t_stop},
    {"MTODownloadExamTask.download", d_download},
    {"MTODownloadExamTask.waitTillFinish", t_wait},
    {"MTODownloadExamTask.stop", t_stop},
    {"MTOExamManager.queryPublicExamHandles", q_public},
    {"MTOExamManager.getExamHandle", g_exam},
    {"MTOExamManager.addFavoritedExam", f_add},
    {"MTOExamManager.deleteFavoritedExam", f_delete},
    {"MTOExamManager.getFavoritedExamHandles", f_list},
    {"MTOExamManager.localGetBusinessAd", b_business_ad},
    {NULL, NULL}
};
