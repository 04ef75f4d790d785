/*
 * Models a response carrying a list of prescriptions, each with its own list of drugs, nested
 * under the fields inherited from ReturnBase. Every class is a plain mutable holder: getters
 * return the stored references, setters replace them, and nothing validates, copies or derives a
 * value. Callers walk data, then prescriptions, then drugs, and must handle null at each level,
 * since no list is initialised here.
 */
package com.rallefen.ihdoctor.main.bean;

import com.rallefen.ihdoctor.common.bean.ReturnBase;

import java.util.List;

public class RecipelListBean extends ReturnBase {

    /**
     * Null until setData is called, and getData then returns null, so readers must check before
     * walking into prescriptions.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list passed to setPrescriptions is stored as the same instance, so changes made
         * through either reference show up in the other.
         */
        private List<PrescriptionsBean> prescriptions;

        public List<PrescriptionsBean> getPrescriptions() {
            return prescriptions;
        }

        public void setPrescriptions(List<PrescriptionsBean> prescriptions) {
            this.prescriptions = prescriptions;
        }

        /**
         * One prescription record: identifiers and display text are kept as raw String values,
         * while status, type and quantity are ints.
         */
        public static class PrescriptionsBean {
            private String allDiag;
            /**
             * Kept as a String, so nothing here parses or orders it as a date; comparing two
             * records by it compares text.
             */
            private String createTime;
            /**
             * Drugs belong to this prescription only through this list; DrugsBean holds no link
             * back to its prescription.
             */
            private List<DrugsBean> drugs;
            private String memberName;
            private String mid;
            private String pid;
            private String prescrRecId;
            /**
             * prescrStatus and prescrStatusName are set separately, and nothing keeps the code and
             * its name in agreement.
             */
            private int prescrStatus;
            private String prescrStatusName;
            private int presstypeId;
            /**
             * Primitive ints read as 0 when never set, so a 0 here cannot be told apart from an
             * absent value.
             */
            private int quantity;

            public String getAllDiag() {
                return allDiag;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<DrugsBean> getDrugs() {
                return drugs;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMid() {
                return mid;
            }

            public String getPid() {
                return pid;
            }

            public String getPrescrRecId() {
                return prescrRecId;
            }

            public int getPrescrStatus() {
                return prescrStatus;
            }

            public String getPrescrStatusName() {
                return prescrStatusName;
            }

            public int getPresstypeId() {
                return presstypeId;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setAllDiag(String allDiag) {
                this.allDiag = allDiag;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Stores the given list as it is; passing null leaves drugs null rather than empty.
             */
            public void setDrugs(List<DrugsBean> drugs) {
                this.drugs = drugs;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPrescrRecId(String prescrRecId) {
                this.prescrRecId = prescrRecId;
            }

            public void setPrescrStatus(int prescrStatus) {
                this.prescrStatus = prescrStatus;
            }

            public void setPrescrStatusName(String prescrStatusName) {
                this.prescrStatusName = prescrStatusName;
            }

            public void setPresstypeId(int presstypeId) {
                this.presstypeId = presstypeId;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            /**
             * One drug line in a prescription: the counts are ints, and the unit, spec and
             * footnote fields are free text.
             */
            public static class DrugsBean {
                private String drugId;
                private String drugName;
                private String footnoteName;
                /**
                 * onceNum and quanlity are independent counts with no relation enforced between
                 * them.
                 */
                private int onceNum;
                private int quanlity;
                private String saleUnitName;
                private String spec;
                private String unitName;

                public String getDrugId() {
                    return drugId;
                }

                public String getDrugName() {
                    return drugName;
                }

                public String getFootnoteName() {
                    return footnoteName;
                }

                public int getOnceNum() {
                    return onceNum;
                }

                public int getQuanlity() {
                    return quanlity;
                }

                public String getSaleUnitName() {
                    return saleUnitName;
                }

                public String getSpec() {
                    return spec;
                }

                public String getUnitName() {
                    return unitName;
                }

                public void setDrugId(String drugId) {
                    this.drugId = drugId;
                }

                public void setDrugName(String drugName) {
                    this.drugName = drugName;
                }

                public void setFootnoteName(String footnoteName) {
                    this.footnoteName = footnoteName;
                }

                public void setOnceNum(int onceNum) {
                    this.onceNum = onceNum;
                }

                public void setQuanlity(int quanlity) {
                    this.quanlity = quanlity;
                }

                public void setSaleUnitName(String saleUnitName) {
                    this.saleUnitName = saleUnitName;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public void setUnitName(String unitName) {
                    this.unitName = unitName;
                }
            }
        }
    }

}
