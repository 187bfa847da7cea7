/* Part of the backend stand-in (see Backend): the service guide and the online declaration with its files. */
package com.ixreto.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GuideEndpoints {

    static final String APPLY = "/business/onlinereport/applylist/";
    static final String REPORT = "/business/onlinereport/report/";
    static final String FILES = "/uploadfile/reportattach/";
    private static final AtomicInteger SEQ = new AtomicInteger();

    static void register(Backend b) {
        b.register("/themeApp", r -> Backend.list(b.find("dict", d -> "办事主题".equals(Backend.str(d, "pName"))
                && Backend.is(d, "bsType", r.param("bsType"))), r));
        // deptName carries the keyword typed on the search screens, or Booking's department short name
        b.register(APPLY + "serviceByApp", r -> Backend.list(b.find("services", s -> Backend.is(s, "deptId", r.param("deptId"))
                && (Backend.has(s, "serviceName", r.param("deptName"))
                || b.first("depts", d -> Backend.str(d, "id").equals(Backend.str(s, "deptId"))
                        && Backend.str(d, "shortName").equals(r.param("deptName"))) != null)
                && Backend.is(s, "licensingMatters", r.param("licensingMatters"))), r));
        b.register(APPLY + "serviceContentByApp", r -> Backend.object(byId(b, "services", "id", r.param("serviceId"))));
        b.register(APPLY + "serviceMaterialByApp", r -> Backend.list(b.find("materials",
                m -> Objects.equals(r.param("serviceId"), Backend.str(m, "serviceId"))), r));

        // a declaration: created by reportOneStep, its files uploaded, turned into a case by finishReport
        b.register(REPORT + "reportOneStep", r -> {
            if (r.account() == null) {
                return Backend.string("loginUnSuccess");
            }
            JsonObject service = byId(b, "services", "id", r.param("serviceId"));
            if (service == null) {
                return Backend.string("unsuccess");
            }
            JsonObject report = new JsonObject();
            r.params.forEach(report::addProperty);
            report.addProperty("id", "r" + SEQ.incrementAndGet());
            report.addProperty("owner", Backend.str(r.account(), "userName"));
            report.addProperty("serviceName", Backend.str(service, "serviceName"));
            b.table("reports").add(report);
            return Backend.string(report.get("id").getAsString());
        });
        b.registerSignedIn(REPORT + "uploadFile", r -> {
            Object[] file = r.files.get("file");
            JsonObject result = new JsonObject();
            if (ownReport(b, r, r.param("cbId")) == null || file == null) {
                result.addProperty("result", "unsuccess");
                return Backend.object(result);
            }
            String name = (String) file[0];
            JsonObject a = new JsonObject();
            a.addProperty("id", "f" + SEQ.incrementAndGet());
            a.addProperty("businessId", r.param("cbId"));
            a.addProperty("serviceId", r.param("serverId"));
            a.addProperty("aiId", r.param("aiId"));
            a.addProperty("trueName", name);
            a.addProperty("fileName", a.get("id").getAsString() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
            a.addProperty("content", Base64.getEncoder().encodeToString((byte[]) file[1]));
            b.table("attachments").add(a);
            result.addProperty("result", "success");
            return Backend.object(result);
        });
        // the last file uploaded for a material (relId) of a declaration (businessId)
        b.registerSignedIn(REPORT + "findfile", r -> {
            List<JsonObject> found = b.find("attachments", a -> a.get("businessId").getAsString().equals(r.param("businessId"))
                    && Objects.equals(Backend.str(a, "aiId"), r.param("relId")));
            if (ownReport(b, r, r.param("businessId")) == null || found.isEmpty()) {
                return Backend.object(null);
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("id", Backend.str(found.get(found.size() - 1), "id"));
            return Backend.object(dto);
        });
        // the name the file is served under
        b.registerSignedIn(REPORT + "downFile", r -> {
            JsonObject a = ownFile(b, r);
            return Backend.string(a == null ? "saveUnSuccess" : Backend.str(a, "fileName"));
        });
        b.registerSignedIn(REPORT + "deleteFile", r -> {
            JsonObject a = ownFile(b, r);
            return Backend.string(a != null && b.table("attachments").remove(a) ? "success" : "unsuccess");
        });
        b.register(REPORT + "finishReport", r -> {
            JsonObject account = r.account();
            if (account == null) {
                return Backend.string("loginUnSuccess");
            }
            JsonObject report = ownReport(b, r, r.param("id"));
            if (report == null) {
                return Backend.string("unsuccess");
            }
            JsonObject service = byId(b, "services", "id", Backend.str(report, "serviceId"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            JsonObject c = new JsonObject();
            for (String key : new String[] {"applyName", "workFlowId", "declarerName", "contactPerson", "declarerTel",
                    "contactPhone", "decCertificatiesNo", "decCertificates", "address"}) {
                c.addProperty(key, r.param(key));
            }
            c.addProperty("businessId", Backend.str(report, "id"));
            c.addProperty("id", "a" + SEQ.incrementAndGet());
            c.addProperty("acceptNo", "SL" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", SEQ.get()));
            c.addProperty("owner", Backend.str(account, "userName"));
            c.addProperty("state", "zbj");
            c.addProperty("serviceId", Backend.str(service, "id"));
            c.addProperty("serviceName", Backend.str(service, "serviceName"));
            c.addProperty("deptName", Backend.str(service, "deptname"));
            c.addProperty("declarerType", Backend.str(account, "userType"));
            c.add("legalPeriod", service.get("legalPeriod"));
            c.add("commitmentPeriod", service.get("commitmentPeriod"));
            c.add("surplusTime", service.get("commitmentPeriod"));
            c.addProperty("startTime", now);
            c.addProperty("arriveTime", now);
            c.addProperty("result", "");
            JsonObject node = new JsonObject();
            node.addProperty("nodeName", "受理");
            node.addProperty("approverName", "");
            node.addProperty("approveTime", "");
            node.addProperty("approveResult", 0);
            c.add("nodes", new JsonArray());
            c.getAsJsonArray("nodes").add(node);
            c.addProperty("nodeName", "受理");
            b.table("cases").add(c);
            b.table("reports").remove(report);
            return Backend.string("success");
        });

        // the uploaded files, whole or the byte range the Range header asks for
        b.register(FILES, r -> {
            JsonObject a = byId(b, "attachments", "fileName", r.path.substring(FILES.length()));
            if (a == null) {
                throw new Backend.HttpError(404);
            }
            byte[] data = Base64.getDecoder().decode(Backend.str(a, "content"));
            String range = r.exchange.getRequestHeaders().getFirst("Range");
            // Only a single bytes=first-last or bytes=first- range is honoured. A suffix range
            // such as bytes=-100, or a list of ranges, does not match and gets the whole file with
            // status 200, which HTTP allows a server to do. For a 10-byte file, bytes=4-99 is
            // clamped to 4-9 and bytes=12- gives 416.
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
            if (!m.matches()) {
                return data;
            }
            int start = Integer.parseInt(m.group(1));
            int end = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
            if (start > end) {
                throw new Backend.HttpError(416);
            }
            r.status = 206;
            r.exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            return Arrays.copyOfRange(data, start, end + 1);
        });
    }

    private static JsonObject byId(Backend b, String table, String key, String value) {
        return value == null ? null : b.first(table, o -> value.equals(Backend.str(o, key)));
    }

    /** The signed-in account's declaration with that id, or null. */
    private static JsonObject ownReport(Backend b, Backend.Request r, String id) {
        JsonObject report = byId(b, "reports", "id", id);
        return report != null && r.account() != null
                && Objects.equals(Backend.str(report, "owner"), Backend.str(r.account(), "userName")) ? report : null;
    }

    /** The uploaded file "fileId" of one of the signed-in account's declarations, or null. */
    private static JsonObject ownFile(Backend b, Backend.Request r) {
        JsonObject a = byId(b, "attachments", "id", r.param("fileId"));
        return a != null && ownReport(b, r, Backend.str(a, "businessId")) != null ? a : null;
    }
}
