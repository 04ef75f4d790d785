/*
 * Plain mutable holder for the fields of an AVC decoder configuration record. It holds the profile
 * and level bytes, the NAL length size, the lists of sequence, picture and sequence-extension
 * parameter sets, the chroma and bit-depth fields, and the values written into the padding bits.
 * toString prints only the scalar fields, so the three parameter set lists never appear in its
 * output.
 */
package media.avc;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an AvcDecoderConfigurationRecord.
 */
public class AvcDecoderConfigRecord {
    public int configurationVersion;
    public int avcProfileIndication;
    public int profileCompatibility;
    public int avcLevelIndication;
    /**
     * Holds the NAL unit length field size minus one, so 3 means each NAL unit is prefixed by a
     * 4-byte length.
     */
    public int lengthSizeMinusOne;
    /**
     * Each entry holds one parameter set's raw bytes; all three lists start empty rather than
     * null.
     */
    public List<byte[]> sequenceParameterSets = new ArrayList<>();
    public List<byte[]> pictureParameterSets = new ArrayList<>();
    /**
     * With hasExts true, chromaFormat 1 and both bit-depth offsets 0, a new record describes 8-bit
     * 4:2:0 video until these fields are changed.
     */
    public boolean hasExts = true;
    public int chromaFormat = 1;
    public int bitDepthLumaMinus8 = 0;
    public int bitDepthChromaMinus8 = 0;
    public List<byte[]> sequenceParameterSetExts = new ArrayList<>();
    /**
     * The padding defaults are all-ones bit patterns: 63 is six one-bits, 7 is three and 31 is
     * five.
     */
    public int lengthSizeMinusOnePaddingBits = 63;
    public int numberOfSequenceParameterSetsPaddingBits = 7;
    public int chromaFormatPaddingBits = 31;
    public int bitDepthLumaMinus8PaddingBits = 31;
    public int bitDepthChromaMinus8PaddingBits = 31;

    @Override
    public String toString() {
        return new StringBuilder("AvcDecoderConfigurationRecord{configurationVersion=").append(configurationVersion)
                .append(", avcProfileIndication=").append(avcProfileIndication)
                .append(", profileCompatibility=").append(profileCompatibility)
                .append(", avcLevelIndication=").append(avcLevelIndication)
                .append(", lengthSizeMinusOne=").append(lengthSizeMinusOne)
                .append(", hasExts=").append(hasExts)
                .append(", chromaFormat=").append(chromaFormat)
                .append(", bitDepthLumaMinus8=").append(bitDepthLumaMinus8)
                .append(", bitDepthChromaMinus8=").append(bitDepthChromaMinus8)
                .append(", lengthSizeMinusOnePaddingBits=").append(lengthSizeMinusOnePaddingBits)
                .append(", numberOfSequenceParameterSetsPaddingBits=").append(numberOfSequenceParameterSetsPaddingBits)
                .append(", chromaFormatPaddingBits=").append(chromaFormatPaddingBits)
                .append(", bitDepthLumaMinus8PaddingBits=").append(bitDepthLumaMinus8PaddingBits)
                .append(", bitDepthChromaMinus8PaddingBits=").append(bitDepthChromaMinus8PaddingBits).append('}').toString();
    }
}
