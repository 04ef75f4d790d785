/*
 * Holds one DataBean of identifier strings plus two lists, of DocRolesBean and ServicesBean
 * entries, under a ReturnBase subtype. Every class in this tree implements Serializable, so the
 * whole object graph can be written with Java serialization. None of them declares a
 * serialVersionUID, so any field change alters the computed ID and prevents older serialized
 * copies from being read. Getters hand back the stored references unchanged, which read null or 0
 * until set.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.io.Serializable;
import java.util.List;

/**
 * If ReturnBase is not itself Serializable, its fields are skipped on write and rebuilt by its
 * no-arg constructor on read, so that constructor must then be accessible.
 */
public class LoginUserInfo extends ReturnBase implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String docId;
        private String docName;
        /**
         * Lists are stored by reference. Serialization succeeds only if the concrete List type and
         * every element are serializable, which DocRolesBean and ServicesBean satisfy.
         */
        private List<DocRolesBean> docRoles;
        private String fileId;
        private String imUserSign;
        private List<ServicesBean> services;
        private String userId;
        /**
         * imUserSign and userIdSign are opaque strings here, and nothing in this class produces or
         * checks them.
         */
        private String userIdSign;

        public String getDocId() {
            return docId;
        }

        public String getDocName() {
            return docName;
        }

        public List<DocRolesBean> getDocRoles() {
            return docRoles;
        }

        public String getFileId() {
            return fileId;
        }

        public String getImUserSign() {
            return imUserSign;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserIdSign() {
            return userIdSign;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public void setDocRoles(List<DocRolesBean> docRoles) {
            this.docRoles = docRoles;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setImUserSign(String imUserSign) {
            this.imUserSign = imUserSign;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserIdSign(String userIdSign) {
            this.userIdSign = userIdSign;
        }

        /**
         * Static nested and Serializable, so instances can sit inside the serialized docRoles
         * list. doctorroleId defaults to 0 when unset.
         */
        public static class DocRolesBean implements Serializable {
            private int doctorroleId;
            private String doctorroleName;

            public int getDoctorroleId() {
                return doctorroleId;
            }

            public String getDoctorroleName() {
                return doctorroleName;
            }

            public void setDoctorroleId(int doctorroleId) {
                this.doctorroleId = doctorroleId;
            }

            public void setDoctorroleName(String doctorroleName) {
                this.doctorroleName = doctorroleName;
            }
        }

        /**
         * Static nested and Serializable for the same reason as DocRolesBean. Its three int fields
         * default to 0, so an unset status reads as 0.
         */
        public static class ServicesBean implements Serializable {
            private int grantsetId;
            private int serviceId;
            private String serviceName;
            private int status;

            public int getGrantsetId() {
                return grantsetId;
            }

            public int getServiceId() {
                return serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public int getStatus() {
                return status;
            }

            public void setGrantsetId(int grantsetId) {
                this.grantsetId = grantsetId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
