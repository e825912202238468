package cn.callalin.android.saturn.owners.publish;

import cn.callalin.android.saturn.db.data.DraftData;

/**
 * 发帖前的精华建议：字数与图片数不到精华帖的要求时，告诉用户还差多少
 */
public class PublishChecker {
    private static final int ESSENCE_WORD_COUNT = 100;
    private static final int ESSENCE_IMAGE_COUNT = 3;

    public PublishCheckResult check(DraftData draftData, int contentLength, int imageCount) {
        PublishCheckResult result = new PublishCheckResult();
        result.checkEnabled = draftData != null;
        result.lackWordCount = Math.max(0, ESSENCE_WORD_COUNT - contentLength);
        result.lackImageCount = Math.max(0, ESSENCE_IMAGE_COUNT - imageCount);
        result.passed = result.lackWordCount == 0 && result.lackImageCount == 0;
        return result;
    }

    public static class PublishCheckResult {
        public boolean checkEnabled;
        public boolean passed;
        public int lackWordCount;
        public int lackImageCount;
    }
}
