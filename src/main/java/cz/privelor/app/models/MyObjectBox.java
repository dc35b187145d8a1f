/*
 * Describes the ObjectBox database schema and creates the builder that opens the store. builder()
 * hands the byte-array model from getModel() to a BoxStoreBuilder, then registers the generated
 * entity info for each of the six entities. getModel() records the last-used entity, index and
 * relation ids, then calls one buildEntity method per entity. Each of those declares the entity's
 * id and uid, its last property id, and every property with name, type code, id, uid, flags and,
 * where indexed, an index id.
 */
package cz.privelor.app.models;

import cz.privelor.app.models.persistent.BuyedTicket_;
import cz.privelor.app.models.persistent.StaticMap_;
import cz.privelor.app.models.persistent.StaticPage_;
import cz.privelor.app.models.persistent.Ticket_;
import cz.privelor.app.models.persistent.Transaction_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

  public static BoxStoreBuilder builder() {
    // Registers the same six entities, in the same order, that getModel declares. A new entity
    // needs both an entity call here and a buildEntity method below.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(StaticPage_.__INSTANCE);
    builder.entity(BuyedTicket_.__INSTANCE);
    builder.entity(StaticMap_.__INSTANCE);
    builder.entity(Ticket_.__INSTANCE);
    builder.entity(Transaction_.__INSTANCE);
    builder.entity(User_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Repeats the id and uid of Transaction, the highest entity id at 7. Ids 1, 2, 3, 5 and 6
    // belong to the other entities, and 4 is used by none.
    modelBuilder.lastEntityId(7, 3080098698715741373L);
    // Repeats the index id and uid of Transaction's timestamp index, the highest of the six index
    // ids used across the entities.
    modelBuilder.lastIndexId(6, 381731201814196560L);
    // Zero, because no entity declares a relation.
    modelBuilder.lastRelationId(0, 0L);
    buildEntityStaticPage(modelBuilder);
    buildEntityBuyedTicket(modelBuilder);
    buildEntityStaticMap(modelBuilder);
    buildEntityTicket(modelBuilder);
    buildEntityTransaction(modelBuilder);
    buildEntityUser(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityStaticPage(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StaticPage");
    // lastPropertyId equals the highest property id declared below, here 8 for category.
    entityBuilder.id(2, 5218242842245874437L).lastPropertyId(8, 7350188329908358733L);
    entityBuilder.flags(1);
    // In every entity the id property carries flags(1). Every property with flags(2048) also has
    // an indexId; here that means recID and category, with index ids 3 and 4.
    entityBuilder.property("id", 6).id(1, 5584278166169289464L).flags(1);
    entityBuilder.property("imageUrl", 9).id(2, 7011595471024917101L);
    entityBuilder.property("html", 9).id(3, 2544142304030137616L);
    entityBuilder.property("pubDate", 6).id(4, 5556904783047035586L).flags(4);
    entityBuilder.property("title", 9).id(5, 629719383072451267L);
    entityBuilder.property("description", 9).id(6, 4954285110076620531L);
    entityBuilder.property("recID", 9).id(7, 8713765313908605214L).flags(2048).indexId(3, 5171344484290540098L);
    entityBuilder.property("category", 9).id(8, 7350188329908358733L).flags(2048).indexId(4, 756182789409069260L);
    entityBuilder.entityDone();
  }

  private static void buildEntityBuyedTicket(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BuyedTicket");
    // Property ids here are not in declaration order and skip 4, 5 and 7. lastPropertyId 18
    // matches email, the highest one.
    entityBuilder.id(6, 2076170557818642486L).lastPropertyId(18, 1602622241115055848L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 9014808396480362747L).flags(1);
    entityBuilder.property("timestamp", 6).id(2, 3750221796552009449L).flags(4);
    entityBuilder.property("transactionId", 9).id(3, 3257877412650208067L);
    entityBuilder.property("merchandiseID", 9).id(6, 291823067466115544L);
    entityBuilder.property("agencyName", 9).id(8, 4360949744756091422L);
    entityBuilder.property("desc", 9).id(9, 1245958521777729049L);
    entityBuilder.property("time", 5).id(10, 4039155136166507221L).flags(4);
    entityBuilder.property("price", 7).id(11, 5278015931110699250L).flags(4);
    entityBuilder.property("categoryName", 9).id(12, 2322637571942220734L);
    entityBuilder.property("category", 9).id(17, 4121476443020077005L);
    entityBuilder.property("timeUnit", 9).id(13, 7252532650288187867L);
    entityBuilder.property("priceName", 9).id(14, 739396405169549683L);
    entityBuilder.property("timeDelay", 5).id(15, 4265807243629163374L).flags(4);
    entityBuilder.property("note", 9).id(16, 1573010036287224710L);
    entityBuilder.property("email", 9).id(18, 1602622241115055848L);
    entityBuilder.entityDone();
  }

  private static void buildEntityStaticMap(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StaticMap");
    // StaticMap has entity id 1 and owns index ids 1 and 2, on recID and url. lastPropertyId 5
    // matches pubDate.
    entityBuilder.id(1, 3553378374593857842L).lastPropertyId(5, 550217143141577753L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 1759413360595648355L).flags(1);
    entityBuilder.property("recID", 9).id(2, 8341632408891136033L).flags(2048).indexId(1, 9137017979676339700L);
    entityBuilder.property("url", 9).id(3, 2684538317098496856L).flags(2048).indexId(2, 4231114112843905304L);
    entityBuilder.property("title", 9).id(4, 5122868162132818535L);
    entityBuilder.property("pubDate", 6).id(5, 550217143141577753L).flags(4);
    entityBuilder.entityDone();
  }

  private static void buildEntityTicket(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Ticket");
    // lastPropertyId 26 matches imageUrl, the last line. The id property of this entity has
    // property id 10 rather than 1.
    entityBuilder.id(5, 8994431455646272162L).lastPropertyId(26, 4650624136341372385L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(10, 7558857471949546711L).flags(1);
    entityBuilder.property("desc", 9).id(1, 9068321221501429740L);
    entityBuilder.property("time", 5).id(2, 8168344835279418956L).flags(4);
    entityBuilder.property("type", 9).id(3, 5985985493953603310L);
    entityBuilder.property("price", 7).id(4, 4466523868115722057L).flags(4);
    entityBuilder.property("smsText", 9).id(5, 3128493999884976226L);
    entityBuilder.property("timeUnit", 9).id(6, 7719386375072737217L);
    entityBuilder.property("priceUnit", 9).id(7, 7511646598994417485L);
    entityBuilder.property("priceName", 9).id(13, 8924036312311126795L);
    entityBuilder.property("smsNumber", 9).id(8, 6301493662483951430L);
    // itemID is the only indexed Ticket property, using index id 5.
    entityBuilder.property("itemID", 9).id(9, 6203322541209911970L).flags(2048).indexId(5, 4640002045960337282L);
    entityBuilder.property("category", 9).id(11, 4685661302331887000L);
    entityBuilder.property("categoryName", 9).id(12, 2295245395491298654L);
    entityBuilder.property("note", 9).id(15, 8382477650501211389L);
    entityBuilder.property("agencyName", 9).id(16, 8794982303275852996L);
    entityBuilder.property("species", 9).id(17, 1354739795653808133L);
    entityBuilder.property("specialDesc", 9).id(18, 7729519892057198704L);
    entityBuilder.property("specialUrl", 9).id(19, 844634653858529834L);
    entityBuilder.property("specialTitle", 9).id(20, 9061546738157330867L);
    entityBuilder.property("specialMerchant", 9).id(21, 3235726801965890934L);
    entityBuilder.property("specialAdditionalText1", 9).id(24, 6543982636171144339L);
    entityBuilder.property("specialLocation", 1).id(25, 2292095980411642886L).flags(4);
    entityBuilder.property("bannerUrl", 9).id(23, 4198777931758336756L);
    entityBuilder.property("imageUrl", 9).id(26, 4650624136341372385L);
    entityBuilder.property("timeDelay", 5).id(14, 6108610739943987358L).flags(4);
    entityBuilder.entityDone();
  }

  private static void buildEntityTransaction(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Transaction");
    entityBuilder.id(7, 3080098698715741373L).lastPropertyId(7, 8724533334693709218L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 5504130795759059133L).flags(1);
    // timestamp is the only indexed property here, and the only one in the model with flags(12)
    // rather than flags(4). Its index id 6 is the model's lastIndexId.
    entityBuilder.property("timestamp", 6).id(2, 1431879724590168251L).flags(12).indexId(6, 381731201814196560L);
    entityBuilder.property("transactionID", 9).id(3, 5868974446605052449L);
    entityBuilder.property("desc", 9).id(4, 990956921921779384L);
    entityBuilder.property("priceName", 9).id(5, 6716441846790367951L);
    entityBuilder.property("price", 7).id(6, 5764982097445967346L).flags(4);
    entityBuilder.property("email", 9).id(7, 8724533334693709218L);
    entityBuilder.entityDone();
  }

  private static void buildEntityUser(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
    // User declares eleven properties, but lastPropertyId is 14, matching type; ids 6, 7 and 10
    // appear in none of them.
    entityBuilder.id(3, 2657045580180933280L).lastPropertyId(14, 3432364496617515236L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 575422392677182896L).flags(1);
    entityBuilder.property("birth", 5).id(2, 5575819719330569684L).flags(4);
    entityBuilder.property("email", 9).id(3, 2133094851664080101L);
    entityBuilder.property("type", 9).id(14, 3432364496617515236L);
    entityBuilder.property("gender", 9).id(4, 6715508499329277555L);
    entityBuilder.property("mobile", 9).id(5, 2036312799192006058L);
    entityBuilder.property("profession", 9).id(8, 5460863554314855427L);
    entityBuilder.property("transportID", 9).id(11, 7986219418384069983L);
    entityBuilder.property("userID", 9).id(12, 4416720831049669522L);
    // This recID uses type code 5 and no index, unlike the recID properties of StaticPage and
    // StaticMap, which use type code 9 and an index.
    entityBuilder.property("recID", 5).id(9, 8147577003836424867L).flags(4);
    entityBuilder.property("sendInvoice", 1).id(13, 7445666251647622110L).flags(4);
    entityBuilder.entityDone();
  }
}
